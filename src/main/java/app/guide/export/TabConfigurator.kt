/*
 * Gives each tab a FormatPreviewTab view for the format at the same position in the pager adapter,
 * so the number of tabs must not exceed the size of its formats list.
 */
package app.guide.export

import app.linkinput.FormatPreviewTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.feature.guide.export.ExportValrivelActivity

class TabConfigurator(private val activity: ExportValrivelActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = FormatPreviewTab(activity.pagerAdapter.formats[position].formatType, activity.baseContext)
    }
}
