/*
 * Lets the activity accept touches only while page 0 is selected; any other page disables them.
 */
package app.guide.preview

import androidx.viewpager2.widget.ViewPager2
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

internal class PageChangeListener(
    private val activity: ValrivelPreviewActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.touchEnabled = position == 0
    }
}
