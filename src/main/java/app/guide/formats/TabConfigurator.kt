/*
 * Gives each tab a FormatPreviewTab for the format at the same position in the activity's adapter,
 * so tab order follows the adapter's items. Every position the mediator asks for must exist in
 * those items, or the list lookup throws.
 */
package app.guide.formats

import app.linkinput.FormatPreviewTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.feature.guide.formats.FormatsPreviewActivity

/**
 * Bridges between the UI TabLayout and the ViewPager2 for tab positions
 */
class TabConfigurator(private val activity: FormatsPreviewActivity)
    : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val formatType = activity.getAdapter().items[position].formatType
        tab.customView = FormatPreviewTab(formatType, activity.baseContext)
    }
}
