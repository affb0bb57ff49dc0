/*
 * Builds ViewPager2 pages: createFragment takes the ProfileTab at the given position in tabs and
 * returns a new fragment of the matching type.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.myproducts.list.UserProductsFragment
import app.profile.jumpropes.UserJumpropesFragment

class ProfilePagerAdapter(fragment: Fragment, val tabs: Array<ProfileTab>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment {
        // The when covers every ProfileTab value, so adding a tab fails to compile until it gets a
        // branch here.
        return when (tabs[position]) {
            ProfileTab.Jumpropes -> UserJumpropesFragment()
            ProfileTab.Products -> UserProductsFragment()
        }
    }
}
