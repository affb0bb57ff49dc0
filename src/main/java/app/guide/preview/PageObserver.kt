/*
 * Moves the steps pager, without animation, to the page index stored for this guide's id; maps
 * without that id leave the pager unchanged.
 */
package app.guide.preview

import androidx.viewpager2.widget.ViewPager2
import com.valrivel.android.R

class PageObserver(
    private val fragment: GuidePreviewFragment
) : Function1<Map<String, Int>, Unit> {

    override fun invoke(currentPages: Map<String, Int>) {
        currentPages[fragment.guideId]?.toInt()?.let { pageIndex ->
            fragment.requireView().findViewById<ViewPager2>(R.id.stepsViewPager)!!.setCurrentItem(pageIndex, false)
        }
    }
}
