/*
 * Configures one range seek bar from a SplitRange: its index, active flag, maximum value, both
 * thumbs and the bounds the thumbs may move within. Bounds come from the range's own minimum start
 * and maximum end when both are set, otherwise from the neighbouring ranges in the list.
 * updatePositions runs last, after every value has been set.
 */
package app.linkinput

import app.belrotec.SplitRange
import app.belrotec.ThumbDragMode
import com.valrivel.widget.RangeSeekBarView
import com.valrivel.widget.RangeSeekLayout

class RangeSeekBinder(
    private val indexId: Int,
    private val range: SplitRange,
    layout: RangeSeekLayout,
    flag: Boolean,
    private val ranges: List<SplitRange>
) : Function1<RangeSeekBarView, Unit> {
    override fun invoke(view: RangeSeekBarView) {
        view.indexId = indexId

        view.active = range.isActive

        view.setMaxValue(range.totalDurationMs)
        val startMs = range.startMs
        val endMs = range.endMs
        val thumbDragMode = range.thumbDragMode
        val maxDuration = range.maxRangeDurationMs
        val activeDuration = (endMs - startMs).toFloat()
        // A range shorter than the view's default minimum lowers that minimum to the range's
        // length, so 500 ms against a 1000 ms default becomes 500, and the maximum value is then
        // applied again.
        if (activeDuration < view.defaultMinRangeMs) {
            view.defaultMinRangeMs = activeDuration
            view.setMaxValue(view.maxValueMs.toLong())
        }
        // Turns the longest allowed duration into pixels as a share of the track; 5000 ms of a
        // 20000 ms maximum on a 400 px track gives 100 px.
        view.maxRangePx = (maxDuration / view.maxValueMs) * view.trackWidth
        val both = thumbDragMode == ThumbDragMode.Both
        // A thumb can be dragged when the mode is Both or names that thumb's side.
        view.setThumbValue(0, startMs.toFloat(), both || thumbDragMode == ThumbDragMode.Left)
        view.setThumbValue(1, endMs.toFloat(), both || thumbDragMode == ThumbDragMode.Right)

        val minStartMs = range.minStartMs
        val maxEndMs = range.maxEndMs
        val startConstraint: Long
        val endConstraint: Long
        if (minStartMs != null && maxEndMs != null) {
            startConstraint = minStartMs
            endConstraint = maxEndMs
        } else {
            // fall back to the neighbouring ranges
            startConstraint = if (indexId != 0) ranges[indexId - 1].endMs else 0L
            endConstraint =
                if (indexId != ranges.lastIndex) ranges[indexId + 1].startMs else range.totalDurationMs
        }
        view.startValueMs = startConstraint
        view.endValueMs = endConstraint
        view.updatePositions()
    }
}
