package app.guide.preview

import android.widget.LinearLayout
import android.widget.ProgressBar
import com.valrivel.android.R

class ProgressObserver(
    private val fragment: GuidePreviewFragment
) : Function1<Pair<String, Long>, Unit> {

    /**
     * Writes playback progress into the bar for this guide's current page in the progress bar row.
     */
    override fun invoke(currentProgress: Pair<String, Long>) {
        val itemId = currentProgress.first
        // Other guides' progress is ignored; with no stored position, or no ProgressBar at that
        // child index, nothing is set.
        if (itemId == fragment.guideId) {
            (fragment.viewModel.positionsLive.value?.get(fragment.guideId))?.toInt()?.let { currentPage ->
                val children = fragment.requireView().findViewById<LinearLayout>(R.id.guideProgressBarContainer)!!
                (children.getChildAt(currentPage) as? ProgressBar)?.run {
                    // The Long value is cut to Int with toInt.
                    progress = currentProgress.second.toInt()
                }
            }
        }
    }
}
