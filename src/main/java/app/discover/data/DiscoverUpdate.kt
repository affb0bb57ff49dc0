package app.discover.data

import app.discover.ui.ScrollData
import app.guide.model2.FeedResult
import app.guide.model2.TagFilterQuery

/**
 * Represents actual update in the Discover tab
 */
data class DiscoverUpdate(val query: TagFilterQuery, val update: FeedResult, val scrollData: ScrollData?)
