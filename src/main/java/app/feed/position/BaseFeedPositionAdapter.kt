package app.feed.position

import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.store.ListCache

/**
 * Fixes ListCache's item type to GuideGridItem.
 */
abstract class BaseFeedPositionAdapter<T : Destination> : ListCache<T, GuideGridItem>()
