/*
 * Labels each tab with the title of the PickerType at the same position in the host's pickerTypes.
 */
package app.media.picker

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(
    private val host: PickerTabsFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(host.pickerTypes[position].title)
    }
}
