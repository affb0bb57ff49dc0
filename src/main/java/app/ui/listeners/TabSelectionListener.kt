/*
 * Forwards each TabLayout selection event to its own lambda; the constructor takes reselected,
 * unselected, selected in that order, so positional arguments must follow it.
 */
package app.ui.listeners

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(
    private val onReselected: (TabLayout.Tab?) -> Unit,
    private val onUnselected: (TabLayout.Tab?) -> Unit,
    private val onSelected: (TabLayout.Tab?) -> Unit
) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) = onUnselected(tab)

    override fun onTabReselected(tab: TabLayout.Tab?) = onReselected(tab)

    override fun onTabSelected(tab: TabLayout.Tab?) = onSelected(tab)
}
