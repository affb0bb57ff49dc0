package app.guide.formats

import android.view.View
import android.widget.HorizontalScrollView
import com.valrivel.android.R
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import com.valrivel.widget.CenteringTabLayout

/** Runnable used for scroll tab to correct position on tab selected. */
class ScrollToTabRunnable(
    private val tabView: View,
    private val activity: FormatsPreviewActivity,
    private val format: PinFormat) : Runnable {

    override fun run() {
        // Once selected scroll to the tab of the format
        val tabWidth = activity.findViewById<CenteringTabLayout>(R.id.tabLayout).getTabAt(format.ordinal)?.view?.width ?: 0
        val tabLayout: HorizontalScrollView = activity.findViewById<CenteringTabLayout>(R.id.tabLayout)
        // Assumes every tab is as wide as this one: ordinal 3 with 120px tabs scrolls to 360. A
        // missing tab scrolls to 0.
        tabLayout.scrollX = format.ordinal * tabWidth
    }
}
