/*
 * Builds a handler that stops the swipe-to-refresh spinner when loading ends. A true value leaves
 * the spinner as it is.
 */
package app.discover.ui

typealias SwipeRefreshHandler = Function1<Boolean, Unit>

fun SwipeRefreshHandler(fragment: DiscoverFragment) = { showLoading: Boolean ->
    if (!showLoading) {
        fragment.viewBinding.swipeContainer.isRefreshing = false
    }
} as SwipeRefreshHandler
