package app.discover.ui

import app.guide.model2.TagFilter
import com.google.android.material.tabs.TabLayout

class TabPopulator(
    private val tabLayout: TabLayout,
    private val tabs: List<TagFilter>
) : Runnable {

    override fun run() {
        // Tabs are added in list order.
        tabs.forEach { tab ->
            tabLayout.apply {
                val tabItem = h().apply {
                    a_4 = tab
                    e(tab.title)
                }
                a(tabItem, j_2.isEmpty())
            }
        }
        // Nothing is posted when there are no tabs; the posted call runs after every add above.
        if (tabs.isNotEmpty()) {
            tabLayout.post { tabLayout.g(0)?.a() }
        }
    }
}
