/*
 * Builds a handler that scrolls the guides list to a restored feed position. It does so only when
 * guidesController exists and the index is below the layout manager's item count.
 */
package app.discover.ui

import app.feed.position.FeedPositionUpdate

typealias ScrollPositionHandler = Function1<FeedPositionUpdate, Unit>

fun ScrollPositionHandler(fragment: DiscoverFragment) = { update: FeedPositionUpdate ->
    val index = update.index
    val controller = fragment.guidesController
    if (controller != null && index < controller.layoutManager.itemCount) {
        controller.layoutManager.scrollToPosition(index)
    }
} as ScrollPositionHandler
