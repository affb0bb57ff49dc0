/*
 * Runnable that adds one tab per TagFilter to a TabLayout, with the filter as the tab's tag and
 * its name as the text, then posts a selection of the first tab.
 */
package app.discover.ui

import app.guide.model2.TagFilter
import com.google.android.material.tabs.TabLayout

class TabPopulator(
    private val tabLayout: TabLayout,
    private val tabs: List<TagFilter>
) : Runnable {

    override fun run() {
        tabs.forEach { tab ->
            tabLayout.apply {
                val tabItem = newTab().apply {
                    tag = tab
                    text = tab.name
                }
                // Only a tab added while the layout is empty is selected as it is added.
                addTab(tabItem, tabCount == 0)
            }
        }
        if (tabs.isNotEmpty()) {
            // The selection runs later from the layout's message queue, and is skipped when there
            // are no tabs.
            tabLayout.post { tabLayout.getTabAt(0)?.select() }
        }
    }
}
