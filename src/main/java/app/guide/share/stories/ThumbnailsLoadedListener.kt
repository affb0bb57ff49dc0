/*
 * Reacts to a loaded thumbnail list by building a fresh adapter, labelling the first card, and
 * attaching the adapter and page callback to the fragment's ViewPager2.
 */
package app.guide.share.stories

import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valrivel.android.R

class ThumbnailsLoadedListener(val fragment: ShareInstagramStoryFragment) : Function1<List<StoryThumbnailData>, Unit> {
    override fun invoke(thumbnails: List<StoryThumbnailData>) {
        fragment.adapter = StoryThumbnailAdapter(fragment, fragment.formatTypeArg.value, fragment.styleArg.value, fragment.guideIdArg.value)
        // An empty list leaves the step label and share button untouched.
        thumbnails.firstOrNull()?.apply { fragment.updateStepLabel(this) }
        fragment.adapter.thumbnails.clear()
        fragment.adapter.thumbnails.addAll(thumbnails)
        fragment.adapter.notifyDataSetChanged()
        fragment.view!!.findViewById<ViewPager2>(R.id.viewPager).apply {
            offscreenPageLimit = 1
            setPageTransformer(MarginPageTransformer(fragment.resources.getDimension(R.dimen.margin_large).toInt()))
        }
        fragment.view!!.findViewById<ViewPager2>(R.id.viewPager).adapter = fragment.adapter
        // Unregistering first keeps the callback registered once even when thumbnails load more
        // than once, since it is the same fragment-owned object each time.
        fragment.view!!.findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(fragment.pageChangeListener)
        fragment.view!!.findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(fragment.pageChangeListener)
    }
}
