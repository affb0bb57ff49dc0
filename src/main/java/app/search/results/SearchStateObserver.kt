/*
 * Switches the search screen between its two modes using visibility alone. History shows only the
 * history list. Results hides the list and shows the tab bar, the divider and the pager.
 */
package app.search.results

import android.view.View
import kotlinx.android.synthetic.main.fragment_search.view.*

class SearchStateObserver(val fragment: SearchFragment) : (SearchState) -> Unit {

    override fun invoke(searchState: SearchState) {
        when (searchState) {
            is SearchState.History -> {
                // GONE rather than INVISIBLE, so hidden views take no space in the layout.
                fragment.vb.historyRecyclerView.visibility = View.VISIBLE
                fragment.vb.tabLayout.visibility = View.GONE
                fragment.vb.topDivider.visibility = View.GONE
                fragment.vb.viewPager.visibility = View.GONE
            }
            is SearchState.Results -> {
                fragment.vb.historyRecyclerView.visibility = View.GONE
                fragment.vb.tabLayout.visibility = View.VISIBLE
                fragment.vb.topDivider.visibility = View.VISIBLE
                fragment.vb.viewPager.visibility = View.VISIBLE
            }
        }
    }
}
