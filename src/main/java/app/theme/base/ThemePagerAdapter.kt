/*
 * Supplies the three theme tabs by position: colors, fonts, transitions. Any position above 1
 * yields the transitions tab. Only the visible page is resumed.
 */
package app.theme.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.feature.transition.TransitionSelectorFragment
import app.guide.fontselector.FontSelectorFragment
import app.guide.stylecolor.StyleColorFragment

class ThemePagerAdapter(fm: FragmentManager, context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Builds a new fragment each time it is called. FragmentPagerAdapter calls this only when no
     * fragment exists yet for that position.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> StyleColorFragment()
        1 -> FontSelectorFragment()
        else -> TransitionSelectorFragment()
    }

    override fun getCount(): Int = 3
}
