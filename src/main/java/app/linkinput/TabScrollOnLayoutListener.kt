/*
 * One-shot layout listener that removes itself on the first layout change. It then jumps the tab
 * strip to tabIndex with smooth scrolling turned off, moving the indicator without updating the
 * selected tab view.
 */
package app.linkinput

import android.view.View
import com.google.android.material.tabs.TabLayout

class TabScrollOnLayoutListener(
    val tabIndex: Int,
    val tabLayout: TabLayout,
    val tabs: List<*>,
    label: String?,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        tabLayout.isSmoothScrollingEnabled = false
        tabLayout.setScrollPosition(tabIndex, 0f, false, true)
    }
}
