/*
 * Supplies two pages, with position 0 showing Followers and every other position showing
 * Following, each a new FollowListFragment. Tab titles are the enum constant names, and any
 * position other than 0 or 1 gets null. The behavior flag means only the current page's fragment
 * is resumed.
 */
package app.profile.followlist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FollowPagerAdapter(fm: FragmentManager, context: Context) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> FollowListFragment.newInstance(FollowType.Followers)
            else -> FollowListFragment.newInstance(FollowType.Following)
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val tabName: String? = when(position) {
            0 -> FollowType.Followers.name
            1 -> FollowType.Following.name
            else -> null
        }
        return tabName
    }
}
