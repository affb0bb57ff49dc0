/*
 * Pairs a feed destination with an item index, compared by value as a data class.
 */
package app.feed.position

import app.guide.model2.Destination

data class FeedPositionUpdate(val feed: Destination, val index: Int)
