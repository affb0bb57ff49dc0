package app.feed.position

import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.store.ListCache

/**
 * Fixes ListCache's item type to GuideGridItem; out T lets subtype adapters stand in.
 */
abstract class BaseFeedPositionAdapter<out T : Destination> : ListCache<T, GuideGridItem>()
