package app.linkinput

import com.valrivel.widget.RangeSeekBarView

/**
 * Hears one RangeSeekBarView. Every callback carries the bar and, where it matters, its indexId,
 * so one listener (RangeSeekLayout) serves all bars. handleIndex is 0 for the start thumb, 1 for
 * the end thumb and -2 for the selection marker.
 */
interface RangeSeekBarListener {
    fun onValueChanged(rangeSeekBarView: RangeSeekBarView, handleIndex: Int, value: Float, indexId: Int)

    fun onEdgeScroll(rangeSeekBarView: RangeSeekBarView, towardsLeft: Boolean)

    fun onDragStart(rangeSeekBarView: RangeSeekBarView, handleIndex: Int, value: Float, indexId: Int)

    fun onDragEnd(rangeSeekBarView: RangeSeekBarView, handleIndex: Int, value: Float, indexId: Int)

    /** An inactive bar was tapped: it becomes the active one. */
    fun onActiveChanged(rangeSeekBarView: RangeSeekBarView, indexId: Int)
}
