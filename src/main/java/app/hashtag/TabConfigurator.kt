/*
 * Gives each tab the title of the HashtagTab at its position; a position past the array's end
 * throws.
 */
package app.hashtag

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(private val tabs: Array<HashtagTab>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabs[position].title)
    }
}
