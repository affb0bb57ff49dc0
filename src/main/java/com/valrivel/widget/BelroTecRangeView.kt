/*
 * Shows a video timeline made of a thumbnail strip, a row of range seek bars built one per
 * SplitRange, and a shadow layer drawn over the time outside those ranges. updateSplitRanges
 * rebuilds the bars, and each bar reports to vb.rangeSeekLayout. That layout reports back here
 * through the RangeSeekListener methods, but only after onFinishInflate has registered this view.
 * Those callbacks pass events on to the lambdas and TimelineListener set by the host and, while
 * shouldRebuildTimeline is true, recompute the shadows. Shadow updates are deferred through
 * runDelayed on the shadow view.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.belrotec.SplitRange
import app.belrotec.SplitRangeAction
import app.guide.model2.MediaInfo
import app.util.inflate
import app.linkinput.RangeShadowUpdater
import app.util.runDelayed
import app.linkinput.RangeSeekBinder
import app.linkinput.RangeSeekListener
import app.linkinput.ShadowBounds
import app.linkinput.Thumbnail
import app.linkinput.TimelineListener
import com.valrivel.android.R
import app.ui.binding.TimelineRangeBinding

class BelroTecRangeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
    RangeSeekListener {

    val vb: TimelineRangeBinding

    /**
     * Read from attributes in init, then copied to vb.rangeSeekLayout in onFinishInflate. Each new
     * bar takes the layout's copy, so changing this field later does not reach the bars.
     */
    var defaultMinRangeMs = 0f

    init {
        val rootView = inflate(R.layout.view_video_split_range, true)
        vb = TimelineRangeBinding.bind(rootView)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BelroTecRangeView)
        // Index 0 is the first attribute of the BelroTecRangeView styleable. 1000 ms applies
        // when that attribute is absent.
        defaultMinRangeMs = attributes.getFloat(0, 1_000f)
        attributes.recycle()
    }

    /**
     * Set by updateSplitRanges; while false, the range and index callbacks skip
     * updateTimelineShadows.
     */
    private var shouldRebuildTimeline = true
    private var seekListener: ((List<SplitRange>, Long, Long, Int) -> Unit)? = null
    private var rangesListener: ((List<SplitRange>, Boolean) -> Unit)? = null
    private var splitIndexListener: ((Pair<List<SplitRange>, Int>) -> Unit)? = null
    private var timelineListener: TimelineListener? = null
    /**
     * Replaced by updateSplitRanges and onSplitIndexChanged, but not by onRangesChanged.
     */
    var splitRanges: List<SplitRange> = emptyList()

    override fun onFinishInflate() {
        super.onFinishInflate()
        vb.rangeSeekLayout.defaultMinRangeMs = defaultMinRangeMs
        vb.rangeSeekLayout.listeners.add(this)
    }

    fun setBitmapList(thumbnailList: List<Bitmap>) {
        vb.bitmapTimeline.setBitmapList(thumbnailList)
    }

    fun setElapsedMs(elapsedMs: Long) {
        vb.rangeSeekLayout.setElapsedMs(elapsedMs)
    }

    fun setTotalWidth(width: Int) {
        // Only the thumbnail strip is resized.
        vb.bitmapTimeline.updateLayoutParams<ViewGroup.LayoutParams> {
            this.width = width
        }
    }

    fun setVideoDuration(lengthMs: Long) {
        vb.multiShadowView.totalDurationMs = lengthMs
    }

    fun updateSplitRanges(
        splitRanges: List<SplitRange>,
        showSelection: Boolean = true,
        locked: Boolean = false
    ) {
        this.splitRanges = splitRanges

        // This is also true for an empty list, because all() holds when there are no items; the
        // shadows are then cleared and rebuilding is turned off.
        val noSplitRange = splitRanges.all { it.type == SplitRangeAction.Split }
        if (noSplitRange) {
            vb.multiShadowView.runDelayed {
                RangeShadowUpdater(mutableListOf())(it)
            }
        }

        shouldRebuildTimeline = !noSplitRange

        vb.rangeSeekLayout.locked = locked
        vb.rangeSeekLayout.splitRanges.clear()
        vb.rangeSeekLayout.splitRanges.addAll(splitRanges)
        // Old bars are dropped so that each call leaves exactly one bar per range, in list order.
        vb.rangeSeekLayout.removeAllViews()
        for ((idx, item) in splitRanges.withIndex()) {
            val view = vb.rangeSeekLayout
                .inflate(R.layout.item_trim_seek_bar) as RangeSeekBarView
            view.setMinRangeDurationMs(vb.rangeSeekLayout.defaultMinRangeMs)
            view.showSelection = showSelection
            view.showBorder = item.type != SplitRangeAction.Split
            view.invalidate()

            vb.rangeSeekLayout.addView(view)
            // thumbLeft and thumbRight are used as drawable resource ids; a null id gives a null
            // drawable.
            val leftDrawableId = item.thumbLeft?.toInt()
            val leftDrawable = leftDrawableId?.let {
                view.context.getDrawable(it)
            }
            val rightDrawableId = item.thumbRight?.toInt()
            val rightDrawable = rightDrawableId?.let {
                view.context.getDrawable(it)
            }

            view.thumbs = Thumbnail.createThumbnails(leftDrawable, rightDrawable, false)
            view.thumbWidth = Thumbnail.maxWidth(view.thumbs).toFloat()
            view.thumbHeight = Thumbnail.maxHeight(view.thumbs).toFloat()

            // Chains the bar's events to the layout, which passes them on to this view's listener
            // methods.
            view.listeners.add(vb.rangeSeekLayout)
            // Binding is deferred; idx ties the bar to its position in splitRanges.
            view.runDelayed {
                RangeSeekBinder(idx, item, vb.rangeSeekLayout, showSelection, splitRanges)(it)
            }
        }

        // Tells rangesListener about the new list with shouldScroll true; shadows are recomputed
        // only if shouldRebuildTimeline is set.
        onRangesChanged(splitRanges, true)
    }

    fun setRangesListener(listener: (List<SplitRange>, Boolean) -> Unit) {
        rangesListener = listener
    }

    fun setSplitIndexListener(listener: (Pair<List<SplitRange>, Int>) -> Unit) {
        splitIndexListener = listener
    }

    fun setSeekListener(listener: (List<SplitRange>, Long, Long, Int) -> Unit) {
        seekListener = listener
    }

    fun setTimelineListener(listener: TimelineListener) {
        timelineListener = listener
    }

    /**
     * Shades each gap before, between and after the ranges, in list order, with leftIsThumb and
     * rightIsThumb taken from whether the neighbouring range is active. Example: with a total of
     * 10000 ms, an active range 2000–4000 and an inactive range 6000–8000 give shadows 0–2000
     * (true, true), 4000–6000 (true, false) and 8000–10000 (false, true). Gaps of zero or negative
     * width are skipped.
     */
    fun updateTimelineShadows(splitRanges: List<SplitRange>) {
        val shadowBoundsList = mutableListOf<ShadowBounds>()

        if (splitRanges.isNotEmpty()) {
            var shadowLeft = 0L // 最后一个 segment 的左侧边界
            var isLeftShadowActive = true // 最后一个 segment 的激活状态
            for (item in splitRanges) {
                val shadowRight = item.startMs // 左侧阴影的右侧边界
                if (shadowLeft < shadowRight) {
                    shadowBoundsList.add(
                        ShadowBounds(
                            leftMs = shadowLeft,
                            rightMs = shadowRight,
                            leftIsThumb = isLeftShadowActive,
                            rightIsThumb = item.isActive
                        )
                    )
                }

                // 更新左侧阴影的左侧边界和激活状态为当前的 segment 的右侧边界
                shadowLeft = item.endMs
                isLeftShadowActive = item.isActive
            }
            // 绘制最后一个区间的右侧部分
            val last = splitRanges.last()
            // The end of the timeline comes from the last range, not from
            // multiShadowView.totalDurationMs.
            val shadowRight = last.totalDurationMs
            if (shadowLeft < shadowRight) {
                shadowBoundsList.add(
                    ShadowBounds(
                        leftMs = shadowLeft, rightMs = shadowRight,
                        leftIsThumb = isLeftShadowActive,
                        rightIsThumb = true
                    )
                )
            }
        } else {
            // With no ranges, the whole duration is shaded.
            shadowBoundsList.add(
                ShadowBounds(0, vb.multiShadowView.totalDurationMs, true, true)
            )
        }

        vb.multiShadowView.runDelayed {
            RangeShadowUpdater(shadowBoundsList)(it)
        }
    }

    // RangeSeekListener methods

    override fun onMediaSeek(mediaInfo: MediaInfo, seekMs: Long, handleIndex: Int) {
        timelineListener?.onSeek(mediaInfo, seekMs, handleIndex)
    }

    override fun onSeekStopped() {
        timelineListener?.onStop()
    }

    override fun onEdgeScroll(towardsLeft: Boolean) {
        timelineListener?.onEdgeScroll(towardsLeft)
    }

    override fun onSplitIndexChanged(splitRanges: List<SplitRange>, handleIndex: Int) {
        // Stores the reported list before notifying, so splitRanges matches what the listener
        // receives.
        this.splitRanges = splitRanges
        splitIndexListener?.invoke(splitRanges to handleIndex)
        if (shouldRebuildTimeline) {
            updateTimelineShadows(splitRanges)
        }
    }

    override fun onRangesChanged(splitRanges: List<SplitRange>, shouldScroll: Boolean) {
        rangesListener?.invoke(splitRanges, shouldScroll)
        if (shouldRebuildTimeline) {
            updateTimelineShadows(splitRanges)
        }
    }

    override fun onDragEnd(
        splitRanges: List<SplitRange>,
        handleIndex: Int,
        seekMs: Long,
        totalDurationMs: Long
    ) {
        // A handleIndex of -2 pauses playback through timelineListener instead of reporting a
        // seek.
        if (handleIndex == -2) {
            timelineListener?.onPause()
        } else {
            seekListener?.invoke(splitRanges, seekMs, totalDurationMs, handleIndex)
        }
    }
}
