/*
 * Builds one HashtagResultsFragment per pager position, with arguments naming the tag and that
 * position's HashtagTab.
 */
package app.hashtag

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util.withArguments

class TabPagerAdapter(fragment: Fragment,
    private val tabs: Array<HashtagTab>,
    private val tag: String) : FragmentStateAdapter(fragment) {
    /**
     * The count covers all HashtagTab values, so tabs must have at least that many entries, or
     * createFragment indexes past the array's end.
     */
    override fun getItemCount(): Int = HashtagTab.values().size

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        val fragment = HashtagResultsFragment()
        fragment.withArguments(HashtagArgsWriter(tag, tab))
        return fragment
    }

}
