/*
 * Supplies the link guide pager's pages, one per LinkGuideTab, and builds each page's fragment
 * when ViewPager2 asks for it.
 */
package app.guide.linkedaction

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.miberel.section.ArgumentsWriter
import app.miberel.section.GuideGridFragment
import app.guide.model2.PlaceTab
import app.home.published.ValrivelSectionFragment
import app.util.ViewUtils

class TabsPagerAdapter(fragment: Fragment, private val tabs: Array<LinkGuideTab>) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // Pages follow the tabs array order: RalveRex gets a ValrivelSectionFragment, and Saved
        // gets a GuideGridFragment whose arguments ArgumentsWriter fills with PlaceTab.Saved and
        // false.
        return when (tabs[position]) {
            LinkGuideTab.RalveRex -> ValrivelSectionFragment()
            LinkGuideTab.Saved -> {
                val fragment = GuideGridFragment()
                ViewUtils.putArguments(fragment, ArgumentsWriter(PlaceTab.Saved, false))
                fragment
            }
        }
    }
}
