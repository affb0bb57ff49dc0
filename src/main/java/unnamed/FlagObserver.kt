package unnamed

import app.shop.ShopFragment

/**
 * ShopFragment's observers of its view model's flags, told apart by classId: 0 follows loading,
 * 1 follows hasMore. Both steer the fragment's pagination listener.
 */
class FlagObserver(private val classId: Int, private val fragment: ShopFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val listener = fragment.paginationListener ?: return
        if (classId == 0) listener.loading = value else listener.enabled = value
    }
}
