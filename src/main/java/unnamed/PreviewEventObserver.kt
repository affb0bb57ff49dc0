package unnamed

import androidx.viewpager2.widget.ViewPager2
import app.guide.preview.GuideListPreviewFragment
import com.valrivel.android.R

/**
 * Moves the guide pager from the guide with the given id: kind 0 (the hashtag event) to the guide
 * before it, kind 1 (the next guide event) to the guide after it. Null ids and ids that are not
 * in the pager, or a move past either end, change nothing.
 */
class PreviewEventObserver(private val kind: Int, private val fragment: GuideListPreviewFragment) : (String?) -> Unit {
    override fun invoke(guideId: String?) {
        val adapter = fragment.pagerAdapter ?: return
        guideId ?: return
        val index = adapter.guides.indexOfFirst { it.guideId == guideId }
        if (index < 0) return
        val target = if (kind == 0) index - 1 else index + 1
        if (target in 0 until adapter.itemCount) {
            fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(target, true)
        }
    }
}
