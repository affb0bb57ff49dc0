package app.guide.export

import android.view.View
import app.guide.formats.PinFormat
import com.valrivel.feature.guide.export.ExportValrivelActivity

class TabScrollRunnable(
    private val view: View,
    private val activity: ExportValrivelActivity,
    private val tab: PinFormat
) : Runnable {
    override fun run() {
        val tabLayout = activity.binding.tabLayout
        // Width of the given tab, or 0 when the tab or its view is missing
        val tabWidth = tabLayout.getTabAt(tab.ordinal)?.view?.width ?: 0
        // Assumes equal tab widths; if the tab's ordinal were 2 with 120px tabs, it would
        // scroll to 240. A width of 0 scrolls back to the start.
        tabLayout.scrollX = tab.ordinal * tabWidth
    }
}
