/*
 * Smoothly scrolls the top-level pager to a tab's page, or goes back if the tab isn't there.
 */
package app.guide.preview

import androidx.viewpager2.widget.ViewPager2
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

internal class ScrollToItemListener(
    private val activity: ValrivelPreviewActivity
) : Function1<ValrivelPreviewActivity.PreviewTab, Unit> {
    override fun invoke(item: ValrivelPreviewActivity.PreviewTab) {
        // indexOf gives -1 for an absent tab, and takeIf turns that into null; a missing adapter
        // also gives null.
        val index = activity.pagesAdapter?.pages?.indexOf(item)?.takeIf { it >= 0 }
        if (index != null) {
            activity.findViewById<ViewPager2>(R.id.topLevelViewPager)!!.setCurrentItem(index, true)
        } else {
            activity.onBackPressed()
        }
    }
}
