package app.discover.ui

import android.view.View

/**
 * Applies one of the feed's flags to the discover screen: 0 the empty state (empty view in place
 * of the list), 1 loading (the list's loading row), 2 whether more pages can be loaded.
 */
class GuidesVisibilityUpdater(
    private val index: Int,
    private val fragment: DiscoverFragment
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val controller = fragment.guidesController
        when (index) {
            DiscoverFragment.DEFAULT_INDEX -> {
                fragment.viewBinding.emptyView.visibility = if (value) View.VISIBLE else View.GONE
                fragment.viewBinding.guidesRecyclerView.visibility = if (value) View.GONE else View.VISIBLE
            }
            1 -> {
                if (value) controller?.adapter?.addLoadingItem() else {
                    controller?.adapter?.removeLoadingItems()
                    controller?.scrollListener?.loading = false
                    fragment.viewBinding.swipeContainer.isRefreshing = false
                }
            }
            else -> controller?.scrollListener?.enabled = value
        }
    }
}
