/*
 * Shows people-tab loading progress. A replace load drives the swipe-refresh spinner, and any
 * other load shows or hides the adapter's footer.
 */
package app.search.results

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.guide.model2.FeedUpdateType
import com.valrivel.android.R

class PeopleLoadingObserver(private val fragment: PeopleSearchFragment) : Function1<Pair<Boolean, FeedUpdateType>, Unit> {
    override fun invoke(loading: Pair<Boolean, FeedUpdateType>) {
        val isLoading = loading.first
        val updateType = loading.second
        if (updateType is FeedUpdateType.Replace) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = isLoading
        } else {
            if (isLoading) {
                fragment.adapterLazy.value.showLoadingFooter()
            } else {
                fragment.adapterLazy.value.hideLoadingFooter()
            }
        }
        // Clearing the flag after any finished load lets the endless scroll listener ask for
        // another page; the null-safe call skips this when no listener is attached.
        if (!isLoading) {
            fragment.scrollListener?.loading = false
        }
    }
}
