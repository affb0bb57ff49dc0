/*
 * Gives each tab the TabLayoutMediator creates the title of the LinkGuideTab at the same position
 * in the fragment's tabs array.
 */
package app.guide.linkedaction

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class LinkGuideTabConfigurator(private val fragment: LinkGuideFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(fragment.tabs[position].title)
    }
}
