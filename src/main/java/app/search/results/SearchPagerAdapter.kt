/*
 * Supplies one results page per tab, following the order of the given array, and creates a fresh
 * fragment for each position the pager requests.
 */
package app.search.results

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SearchPagerAdapter(
        fragment: Fragment,
        private val tabs: Array<SearchTab>) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // The when covers every SearchTab, so a new tab needs its own branch here.
        return when (tabs[position]) {
            SearchTab.Guides -> GuideSearchResultsFragment()
            SearchTab.People -> PeopleSearchFragment()
            SearchTab.Tags -> TagsSearchFragment()
        }
    }
}
