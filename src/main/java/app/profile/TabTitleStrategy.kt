/*
 * Sets each mediated tab's text from the title resource of the fragment's ProfileTab at that
 * position.
 */
package app.profile

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleStrategy(val fragment: ProfileFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(fragment.tabs[position].title)
    }
}
