/*
 * Holds RangeSeekBarView children, one per SplitRange, and relays their callbacks to the
 * RangeSeekListeners. A bar's indexId is used both as the splitRanges index and as the child
 * index, so the two must stay in step. Handle 0 is a range start, 1 its end, and -2 a playback
 * seek. While unlocked, releasing a handle moves the neighbouring bar's touching edge to the same
 * value.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import app.linkinput.RangeSeekBarListener
import app.linkinput.RangeSeekListener
import app.belrotec.SplitRange
import com.valrivel.android.R

class RangeSeekLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0), RangeSeekBarListener {

    var defaultMinRangeMs = 0f
    var listeners: MutableList<RangeSeekListener> = mutableListOf()
    val splitRanges: MutableList<SplitRange> = mutableListOf()

    var locked = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RangeSeekLayout).apply {
            // The first styleable attribute, defaulting to 1000 ms.
            defaultMinRangeMs = getInt(0, 1_000).toFloat()
            recycle()
        }
    }

    override fun onEdgeScroll(rangeSeekBarView: RangeSeekBarView, towardsLeft: Boolean) {
        listeners.forEach {
            it.onEdgeScroll(towardsLeft)
        }
    }

    override fun onValueChanged(
        rangeSeekBarView: RangeSeekBarView,
        handleIndex: Int,
        value: Float,
        indexId: Int
    ) {
        // Callbacks for an index without a range are ignored.
        var range = splitRanges.getOrNull(indexId) ?: return

        // Any other handle value falls through and still stores and reports the unchanged range.
        when (handleIndex) {
            0 -> range = range.copy(startMs = value.toLong())
            1 -> range = range.copy(endMs = value.toLong())
            -2 -> {
                listeners.forEach {
                    it.onMediaSeek(range.mediaInfo, value.toLong(), handleIndex)
                }

                return
            }
        }

        splitRanges[indexId] = range

        listeners.forEach {
            it.onSplitIndexChanged(splitRanges, handleIndex)
        }
    }

    override fun onDragStart(
        rangeSeekBarView: RangeSeekBarView,
        handleIndex: Int,
        value: Float,
        indexId: Int
    ) {
        // Forwards the drag start to the listeners' onDragEnd, with the total duration taken from
        // the first range. Nothing is sent while the list is empty.
        val totalDuration = splitRanges.firstOrNull()?.totalDurationMs ?: return

        listeners.forEach {
            it.onDragEnd(splitRanges, handleIndex, value.toLong(), totalDuration)
        }
    }

    override fun onDragEnd(
        rangeSeekBarView: RangeSeekBarView,
        handleIndex: Int,
        value: Float,
        indexId: Int
    ) {
        // A seek handle only ends the seek. A start handle moves the previous bar's end, and an
        // end handle moves the next bar's start. At either edge there is no such child, so nothing
        // moves.
        val notifyListeners = when (handleIndex) {
            -2 -> {
                listeners.forEach {
                    it.onSeekStopped()
                }

                false
            }
            0 -> {
                if (!locked) {
                    val previousView = getChildAt(indexId - 1) as? RangeSeekBarView
                    previousView?.updateRange(endValueMs = value.toLong())
                }

                true
            }
            1 -> {
                if (!locked) {
                    val nextView = getChildAt(indexId + 1) as? RangeSeekBarView
                    nextView?.updateRange(value.toLong())
                }

                true
            }
            else -> false
        }

        if (notifyListeners) {
            listeners.forEach {
                it.onRangesChanged(splitRanges, shouldScroll = false)
            }
        }
    }

    override fun onActiveChanged(rangeSeekBarView: RangeSeekBarView, indexId: Int) {
        // Deactivates every other active bar, activates the one at indexId and mirrors each change
        // into splitRanges. This needs a range for every child index that is a RangeSeekBarView.
        children.forEachIndexed { index, child ->
            val rangeSeekBar = child as? RangeSeekBarView ?: return@forEachIndexed

            if (rangeSeekBar.active && index != indexId) {
                rangeSeekBar.active = false
                splitRanges[index] = splitRanges[index].copy(isActive = false)
                rangeSeekBar.invalidate()
            }

            if (index == indexId) {
                rangeSeekBar.active = true
                splitRanges[index] = splitRanges[index].copy(isActive = true)
                rangeSeekBar.invalidate()
            }
        }

        listeners.forEach {
            it.onRangesChanged(splitRanges, shouldScroll = true)
        }
    }

    fun setElapsedMs(elapsedMs: Long) {
        // Only the active bar shows elapsed time. Example: a first thumb at 5000 with 1200 elapsed
        // puts the marker at the pixel for 6200.
        val currentView = children.filterIsInstance<RangeSeekBarView>().firstOrNull { it.active }

        currentView?.run {
            selectionState.elapsedMs = elapsedMs
            thumbs.getOrNull(0)?.value?.let {
                selectionState.elapsedX = valueToPixel(1, it + elapsedMs).toInt()
            }

            invalidate()
        }
    }
}
