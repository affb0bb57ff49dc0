package app.ui.listeners

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(
    private val onReselected: (TabLayout.g?) -> Unit,
    private val onUnselected: (TabLayout.g?) -> Unit,
    private val onSelected: (TabLayout.g?) -> Unit
) : TabLayout.d {
    /**
     * Each override passes the tab, which may be null, unchanged to its matching callback.
     */
    override fun A0(tab: TabLayout.g?) = onUnselected(tab)

    override fun H(tab: TabLayout.g?) = onReselected(tab)

    override fun X(tab: TabLayout.g?) = onSelected(tab)
}
