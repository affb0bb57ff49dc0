/*
 * Builds one new fragment per tab in the given array. Drafts and Published use two different
 * classes that share a name, so the drafts one is imported under an alias.
 */
package app.ralverex

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.drafts.ValrivelSectionFragment as DraftsValrivelSectionFragment
import app.home.published.ValrivelSectionFragment
import app.myproducts.list.UserProductsFragment

class RalveRexPagerAdapter(fragment: Fragment, private val tabs: Array<RalveRexTab>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.size

    /**
     * The when covers every enum value, so adding a tab forces a new case here.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        RalveRexTab.Drafts -> DraftsValrivelSectionFragment()
        RalveRexTab.Published -> ValrivelSectionFragment()
        RalveRexTab.Products -> UserProductsFragment()
    }
}
