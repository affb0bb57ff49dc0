/*
 * Handles range-list changes coming from the range view. It re-enables range updates, refreshes
 * the add and remove buttons, and loops the preview over the active range. It returns early when
 * no range is active.
 */
package app.belrotec

import app.belrotec.SplitStepsFragment.Companion.updateRangeControls
import kotlin.math.roundToInt

class RangesUpdateLambda(val fragment: SplitStepsFragment) : ((List<SplitRange>, Boolean) -> Unit) {
    override fun invoke(ranges: List<SplitRange>, updateTimeline: Boolean) {
        fragment.suppressRangeUpdates = false

        val first = fragment.updateRangeControls(ranges)
        if (first == null)
            return

        fragment.vb.mediaPreview.setTrimRange(
            mediaId = null,
            startMs = first.startMs,
            endMs = first.endMs,
            playWhenReady = true
        )

        if (!updateTimeline)
            return

        val margin = fragment.vb.videoStripScroll.width / 4
        val position = first.startMs / first.totalDurationMs.toFloat()
        // The start is turned into a fraction of the total duration and then into pixels, then
        // scrolled back by a quarter of the visible strip and clamped at 0. For example, a start
        // of 2000 of 10000 ms on a 3000 px view with an 800 px strip gives 600 − 200 = 400.
        val x = (position * fragment.vb.belroTecView.width).roundToInt() - margin
        fragment.vb.videoStripScroll.smoothScrollTo(if (x < 0) 0 else x, 0)
    }
}
