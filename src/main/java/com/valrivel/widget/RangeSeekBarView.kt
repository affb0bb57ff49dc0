/*
 * Draws a horizontal trim track with a start thumb and an end thumb, and turns touch drags into
 * millisecond values. It can also draw dimming outside the selected span, a rounded border, a
 * duration label and a draggable position marker. Values and pixels are converted both ways
 * through maxValueMs, trackWidth and thumbWidth, and drags move thumbs through setThumbPosition,
 * which recomputes the thumb's value and notifies listeners. Thumbs only get usable positions
 * after onMeasure runs: init sets firstMeasure, and the first measure places the thumbs at both
 * track ends and derives thumbGap and rangeWidth. Dragging near a screen edge reports an edge
 * scroll and starts a main-thread coroutine, which the next touch event cancels.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import app.graphql.LayoutIds
import app.linkinput.ProgressPointer
import app.linkinput.RangeSeekBarListener
import app.linkinput.Thumbnail as Thumb
import app.progress.ClockFormatter

import com.valrivel.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs

import timber.log.Timber

/**
 * Implements CoroutineScope itself, so autoScroll can launch work tied to this view's own job.
 */
class RangeSeekBarView constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0), CoroutineScope {
    /**
     * Passed back unchanged in every listener callback, so one listener can tell several bars
     * apart.
     */
    var indexId: Int = 0

    /**
     * Holds the coroutine started by autoScroll; onTouchEvent cancels it at the start of every
     * event, so it only runs between two touch events.
     */
    private var touchJob: Job? = null

    /**
     * Smallest allowed pixel distance between the start thumb's right edge and the end thumb,
     * derived from defaultMinRangeMs. Example: 1000 ms of a 10000 ms maximum on a 1000 px track
     * gives 100 px.
     */
    private var thumbGap: Float = 0f
    /**
     * Largest allowed span in pixels during a drag; 0 turns the limit off, and a drag past the
     * limit moves both thumbs together.
     */
    var maxRangePx: Float = 0f

    /**
     * Span cap used by pushThumb, set to the distance between the thumbs right after they are
     * reset.
     */
    private var rangeWidth: Float = 0f
    /**
     * Width resolved in onMeasure, used as the right end of the end-side dimming.
     */
    private var measuredWidth: Int = 0
    /**
     * Measured width minus thumbWidth; stays 0 until the first measure, which keeps
     * updatePositions from running.
     */
    var trackWidth: Float = 0f


    var startValueMs: Long = 0
    /**
     * Pixel limit the start thumb cannot be dragged past, derived from startValueMs by
     * updatePositions.
     */
    private var startPos: Float = 0f
    var endValueMs: Long = 0
    /**
     * Pixel limit the end thumb cannot be dragged past, derived from endValueMs.
     */
    private var endPos: Float = 0f

    /**
     * Called in insertion order by each notify method below.
     */
    val listeners = mutableListOf<RangeSeekBarListener>()

    /**
     * Turned into thumbGap only by setMaxValue and the first onMeasure, so changing it later has
     * no effect until one of those runs.
     */
    var defaultMinRangeMs: Float = 1000f

    /**
     * Each side of a thumb's touch area is widened by this many thumb widths.
     */
    private val hitScale = 1.25

    private var showDimming = true

    var showBorder = true

    private val dimPaint = Paint().apply {
        isAntiAlias = true
        color = context.getColor(R.color.black_transparent)
        alpha = 177
    }

    private val textBackgroundPaint = Paint().apply {
        isAntiAlias = true
        color = getContext().getColor(R.color.black_transparent)
        alpha = 80
    }

    private val selectionPaint = Paint().apply {
        isAntiAlias = true
        color = getContext().getColor(R.color.colorAccent)
    }

    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = getContext().getColor(R.color.white)
        textSize = getResources().getDimension(R.dimen.text_size_tiny)
        alpha = 200
    }

    /**
     * -1 when nothing is grabbed, 0 or 1 for the thumb at that index, -2 for the selection marker.
     */
    private var activeThumb: Int = -1
    val selectionState = ProgressPointer()

    /**
     * Where an inactive bar was pressed; -1 means no tap is pending.
     */
    private var pressX: Float = -1f

    /**
     * When false, thumbs are not drawn and drags are refused; a tap inside the span reports
     * onActiveChanged instead.
     */
    var active = true
    /**
     * A supervisor job, so one failed child coroutine does not cancel this scope; children run on
     * the main dispatcher.
     */
    private val coroutineJob: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    lateinit var thumbs: List<Thumb>
    var thumbWidth: Float = 0f
    var thumbHeight: Float = 0f
    var showSelection: Boolean = false
    private var showLabel: Boolean = false
    private var trackHeight: Int = 0
    private var horizontalMargin: Float = 0f
    private var verticalMargin: Float = 0f
    var maxValueMs: Float = 0f
    /**
     * Set true in init and cleared by the first onMeasure, which is where the thumbs get their
     * starting positions.
     */
    private var firstMeasure: Boolean = false

    /**
     * Each bound that is not passed keeps its current value; the pixel limits are refreshed only
     * once trackWidth is known.
     */
    fun updateRange(
        startValueMs: Long = this.startValueMs,
        endValueMs: Long = this.endValueMs
    ) {
        this.startValueMs = startValueMs
        this.endValueMs = endValueMs
        updatePositions()
    }

    /**
     * The end bound becomes the new maximum, thumbGap is recomputed against it, both thumbs return
     * to the track ends, and rangeWidth becomes the full span. Before the first measure trackWidth
     * is 0, so thumbGap and rangeWidth come out 0 until onMeasure computes them again.
     */
    fun setMaxValue(valueMs: Long) {
        maxValueMs = valueMs.toFloat()
        updateRange(endValueMs = valueMs)
        thumbGap = defaultMinRangeMs / maxValueMs * trackWidth
        resetThumbPositions()
        rangeWidth = thumbs[1].pos - thumbs[0].pos
        requestLayout()
    }

    /**
     * Thumb i gets value maxValueMs * i and position trackWidth * i, so the first thumb sits at 0
     * ms and 0 px and the second at the maximum and the track end.
     */
    private fun resetThumbPositions() {
        updatePositions()

        thumbs.forEachIndexed { i, thumb ->
            thumb.value = maxValueMs * i
            thumb.pos = trackWidth * i
        }
    }


    fun updatePositions() {
        // Skipped while trackWidth is 0, before the first measure, so startPos and endPos stay 0
        // until then.
        if (trackWidth - 0f > 0) {
            startPos = valueToPixel(0, startValueMs.toFloat())
            endPos = valueToPixel(1, endValueMs.toFloat())
        }
    }

    /**
     * -2 is set by the ACTION_DOWN hit test when the press lands on the selection marker.
     */
    private fun isSelectionActive(): Boolean {
        return activeThumb == -2
    }

    private fun notifyValueChanged(
        rangeSeekBarView: RangeSeekBarView,
        id: Int,
        value: Float,
        indexId: Int
    ) {
        listeners.forEach { it.onValueChanged(rangeSeekBarView, id, value, indexId) }
    }

    private fun notifyEdgeScroll(rangeSeekBarView: RangeSeekBarView, towardsLeft: Boolean) {
        listeners.forEach { it.onEdgeScroll(rangeSeekBarView, towardsLeft) }
    }

    private fun notifyDragStart(
        rangeSeekBarView: RangeSeekBarView,
        selectedThumb: Int,
        value: Float,
        indexId: Int
    ) {
        listeners.forEach {
            it.onDragStart(rangeSeekBarView, selectedThumb, value, indexId)
        }
    }

    private fun notifyDragEnd(
        rangeSeekBarView: RangeSeekBarView,
        selectedThumb: Int,
        value: Float,
        indexId: Int
    ) {
        listeners.forEach {
            it.onDragEnd(rangeSeekBarView, selectedThumb, value, indexId)
        }
    }

    /**
     *  Convert a px value to a millisecond value.
     *
     *  @param index The thumb index, since the end thumb's range is offset by the thumb width.
     *  @param pixelValue The pixel value.
     */
    private fun pixelToValue(index: Int, pixelValue: Float): Float {
        // Example with trackWidth 1000, thumbWidth 40 and maxValueMs 10000: the start thumb at 480
        // px gives 480 / 960 * 10000 = 5000 ms, and the end thumb at 520 px gives (520 - 40) *
        // (1000 / 960) / 1000 * 10000 = 5000 ms, the inverse of valueToPixel.
        val value: Float =
            if (index == 0) pixelValue / (trackWidth - thumbWidth) * maxValueMs
            else maxValueMs * ((pixelValue - thumbWidth) * (trackWidth / (trackWidth - thumbWidth)) / trackWidth)

        Timber.d("Pixel to value: $pixelValue to $value, max value: $maxValueMs")
        return value
    }

    /**
     * Recomputes the value from the new position and notifies listeners, which is how each drag
     * step reaches them.
     */
    private fun setThumbPosition(index: Int, pos: Float) {
        thumbs[index].pos = pos
        if (index < thumbs.size && thumbs.isNotEmpty()) {
            thumbs[index].value = pixelToValue(index, thumbs[index].pos)
            notifyValueChanged(this, index, thumbs[index].value, indexId)
        }
        invalidate()
    }

    /**
     * Sets the value from outside and derives the position from it, without notifying listeners;
     * canDrag false keeps the thumb out of the ACTION_DOWN hit test.
     */
    fun setThumbValue(index: Int, value: Float, canDrag: Boolean) {
        thumbs[index].value = value
        thumbs[index].canDrag = canDrag
        if (index < thumbs.size && thumbs.isNotEmpty()) {
            thumbs[index].pos = valueToPixel(index, thumbs[index].value)
        }
        invalidate()
    }

    /**
     *  Convert a millisecond value to a px value.
     *
     * @param index The thumb index, since the end thumb's range is offset by the thumb width.
     * @param value The millisecond value.
     */
    fun valueToPixel(index: Int, value: Float): Float {
        // The start thumb maps onto 0..trackWidth - thumbWidth and the end thumb onto
        // thumbWidth..trackWidth, so the end thumb stays one thumb width to the right of the
        // start. Example: trackWidth 1000, thumbWidth 40 and 5000 of 10000 ms give 480 px for
        // index 0 and 520 px for index 1.
        val percent = value / maxValueMs
        return if (index == 0) (trackWidth - thumbWidth) * percent
        else (thumbWidth + (percent * trackWidth * ((trackWidth - thumbWidth) / trackWidth)))
    }


    /**
     * Keeps the span within rangeWidth by dragging the passive thumb along: a start thumb moving
     * left pulls the end thumb, and an end thumb moving right pulls the start thumb. Example: with
     * rangeWidth 900, start at 50 and end at 940 moved by +20, 960 - 50 = 910 exceeds 900, so the
     * start thumb moves to 60 and its value and listeners are updated.
     */
    private fun pushThumb(mThumbLeft: Thumb, mThumbRight: Thumb, dx: Float, isLeftMove: Boolean) {
        when (isLeftMove) {
            true -> {
                if (dx < 0) {
                    val movedLeft = mThumbLeft.pos + dx
                    if (mThumbRight.pos - (thumbGap + movedLeft) > rangeWidth) {
                        mThumbRight.pos = movedLeft + rangeWidth
                        setThumbPosition(1, mThumbRight.pos)
                    }

                }
            }
            false -> {
                if (dx > 0) {
                    val moveDistance = (mThumbRight.pos + dx)
                    if (moveDistance - mThumbLeft.pos > rangeWidth) {
                        mThumbLeft.pos = (moveDistance - rangeWidth)
                        setThumbPosition(0, mThumbLeft.pos)
                    }
                }
            }
        }
    }

    /**
     * Layers are painted in order (dimming, thumbs, label, border, marker), so later layers cover
     * earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showDimming) {
            if (thumbs.isNotEmpty()) {
                for (thumb in thumbs) {
                    if (thumb.index == 0) {
                        // Shades from one thumb width in up to the start thumb's shifted right
                        // edge, the part left of the selection, only while that shifted position
                        // is positive.
                        val adjusted = thumb.pos + paddingLeft
                        if (adjusted > 0) {
                            val rect = Rect(
                                thumbWidth.toInt(),
                                0,
                                (adjusted + thumbWidth).toInt(),
                                trackHeight
                            )
                            canvas.drawRect(rect, dimPaint)
                        }
                    } else {
                        // Shades from the end thumb to one thumb width short of the measured
                        // width, the part right of the selection, only while the thumb is left of
                        // trackWidth.
                        val adjusted = thumb.pos - paddingRight
                        if (adjusted < trackWidth) {
                            val rect = Rect(
                                (adjusted).toInt(),
                                0,
                                (measuredWidth - thumbWidth).toInt(),
                                trackHeight
                            )
                            canvas.drawRect(rect, dimPaint)
                        }
                    }
                }
            }

        }

        // Thumb bitmaps are drawn only while the bar is active, and a thumb without a bitmap is
        // skipped.
        if (active) {
            if (thumbs.isNotEmpty()) {
                for (thumb in thumbs) {
                    if (thumb.index == 0) {
                        thumb.bitmap?.let {
                            canvas.drawBitmap(
                                it,
                                thumb.pos + paddingLeft,
                                paddingTop.toFloat(),
                                null
                            )
                        }
                    } else {
                        thumb.bitmap?.let {
                            canvas.drawBitmap(
                                it,
                                thumb.pos - paddingRight,
                                paddingTop.toFloat(),
                                null
                            )
                        }

                    }
                }
            }
        }

        if (showLabel) {
            val start = thumbs.getOrNull(0)
            val end = thumbs.getOrNull(1)
            if (start != null && end != null) {

                // Extra horizontal room is added to the label only when the bar is inactive.
                val padding = if (!active) horizontalMargin else 0f

                // The label shows the selected duration, end value minus start value, truncated to
                // whole milliseconds.
                val text =
                    ClockFormatter.format((end.value - start.value).toLong())

                val width = textPaint.measureText(text).toInt()
                val layout =
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setIncludePad(false)
                        .build()

                val srcRect = Rect(
                    0, 0,
                    (width + padding + verticalMargin * 2).toInt(),
                    (verticalMargin * 2 + layout.height).toInt()
                )
                // The background box ends at the end thumb's position and is sized to the text
                // plus verticalMargin on each side, and the text is placed one margin in from the
                // box's left and top. Each translate is undone by restoreToCount in a finally
                // block, so a failed draw cannot leave the canvas shifted for the later layers.
                val textStart = end.pos - width - padding - verticalMargin * 2
                canvas.run {
                    val backgroundSave = save()
                    translate(textStart, 0f)
                    try {
                        drawRect(srcRect, textBackgroundPaint)
                    } finally {
                        restoreToCount(backgroundSave)
                    }
                    val textSave = save()
                    translate(end.pos - width - padding - verticalMargin, verticalMargin)
                    try {
                        layout.draw(canvas)
                    } finally {
                        restoreToCount(textSave)
                    }
                }
            }

        }

        if (showBorder) {
            // The drawable is fetched on every draw, and nothing is drawn if it is null or if
            // either thumb is missing.
            ContextCompat
                .getDrawable(context, R.drawable.bg_transparent_white_rounded_border)?.let {
                    val start = thumbs.getOrNull(0)
                    val end = thumbs.getOrNull(1)
                    if (start == null || end == null) return@let

                    // While active, the border reaches horizontalMargin past the inner edges of
                    // both thumbs.
                    val hPadding = if (active) horizontalMargin else 0f

                    it.setBounds(
                        (start.pos + thumbWidth - hPadding).toInt(),
                        0,
                        (end.pos + hPadding).toInt(),
                        trackHeight
                    )
                    it.draw(canvas)
                }
        }

        // The marker is hidden while thumb 0 or 1 is being dragged, and shown when nothing or the
        // marker itself is grabbed.
        if (showSelection && active && activeThumb != 0 && activeThumb != 1) {
            val adjusted = selectionState.posPx
            canvas.drawRect(
                Rect(
                    adjusted,
                    0,
                    (adjusted + selectionState.strokeWidth).toInt(),
                    trackHeight
                ), selectionPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The width asks only for padding plus the suggested minimum, so the parent's spec mostly
        // decides it; the height fits the tallest thumb plus the track.
        val minWidth = paddingLeft + paddingRight + suggestedMinimumWidth

        measuredWidth = View.resolveSizeAndState(minWidth, widthMeasureSpec, 1)

        val measuredHeight =
            paddingBottom + paddingTop + thumbHeight.toInt() + trackHeight

        val height = View.resolveSizeAndState(measuredHeight, heightMeasureSpec, 1)

        setMeasuredDimension(measuredWidth, height)

        // Thumb width is taken off so the end thumb, placed by its left edge, stays inside the
        // view.
        trackWidth = measuredWidth - thumbWidth

        // Runs once: the thumbs go to the track ends, and rangeWidth and thumbGap are computed
        // from the first known trackWidth.
        if (firstMeasure) {
            resetThumbPositions()
            firstMeasure = false
            rangeWidth = thumbs[1].pos - thumbs[0].pos
            thumbGap = defaultMinRangeMs / maxValueMs * trackWidth
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        val x1 = ev.x
        // Any edge-scroll coroutine from the previous move stops as soon as a new event arrives.
        touchJob?.cancel()
        touchJob = null
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                pressX = -1f
                activeThumb =
                    if (active && thumbs.isNotEmpty()) {
                        var tempActiveThumb = -1
                        // Each draggable thumb's hit area reaches hitScale thumb widths past both
                        // sides, clamped at 0 on the left. Example: thumbWidth 40 at pos 100 gives
                        // 50..190. Where hit areas overlap, the later thumb in the list wins.
                        thumbs.filter { it.canDrag }.forEach {
                            val pair = it.run {
                                var minValue = pos - thumbWidth * hitScale
                                if (minValue < 0) minValue = 0.0
                                intArrayOf(
                                    minValue.toInt(),
                                    (pos + thumbWidth + thumbWidth * hitScale).toInt()
                                )
                            }
                            if (x1 >= pair.get(0) && x1 <= pair.get(1)) {
                                tempActiveThumb = it.index
                            }
                        }

                        // The marker is tested only when no thumb was hit, with one thumb width of
                        // slack on each side.
                        if (tempActiveThumb == -1 && showSelection) {
                            val pair =
                                intArrayOf(
                                    (selectionState.posPx.toFloat() - thumbWidth).toInt(),
                                    (selectionState.posPx.toFloat()
                                            + selectionState.strokeWidth +
                                            thumbWidth).toInt()
                                )
                            if (x1 >= pair.get(0) && x1 <= pair.get(1)) {
                                tempActiveThumb = -2
                            }
                        }

                        tempActiveThumb
                    } else {
                        -1
                    }
                // With nothing grabbed, an inactive bar still claims a press between the thumbs
                // (half a thumb width of slack), so the matching ACTION_UP can report a tap.
                // Returning false otherwise means this gesture's later events do not come here.
                if (activeThumb == -1) {
                    if (!active) {
                        val start = thumbs.getOrNull(0)
                        val end = thumbs.getOrNull(1)
                        val isInBounds =
                            start != null && end != null && start.pos - thumbWidth / 2f < x1 && x1 < end.pos + thumbWidth / 2f
                        if (isInBounds) {
                            pressX = x1
                            return true
                        }
                    }
                    return false
                } else {
                    // lastTouchX is the anchor that ACTION_MOVE measures dx from.
                    if (isSelectionActive()) {
                        selectionState.lastTouchX = x1
                        notifyDragStart(
                            this,
                            activeThumb,
                            selectionState.progressMs.toFloat(),
                            indexId
                        )
                    } else {
                        thumbs[activeThumb].lastTouchX = x1
                        notifyDragStart(this, activeThumb, thumbs[activeThumb].value, indexId)
                    }
                    // Stops a scrolling parent from taking the gesture during a drag. The flag is
                    // released on ACTION_UP or ACTION_CANCEL.
                    parent.requestDisallowInterceptTouchEvent(true)
                    return active
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // On an inactive bar, moving more than 150 px from the press cancels the tap.
                // Example: a press at 200 and the finger at 360 are 160 px apart, so pressX resets
                // and the later ACTION_UP reports nothing.
                if (!active) {
                    if (pressX != -1f && abs(x1 - pressX) > 150f) pressX = -1f
                    return !(pressX == -1f || abs(x1 - pressX) > 150f)
                }
                if (isSelectionActive()) {

                    val dx = x1 - selectionState.lastTouchX
                    val adjustedPos = selectionState.posPx + dx

                    val mThumbLeft = thumbs.getOrNull(0)
                    val mThumbRight = thumbs.getOrNull(1)

                    if (mThumbLeft == null || mThumbRight == null) return false

                    // The marker is clamped between the start thumb's right edge and the end thumb
                    // minus the stroke width. lastTouchX moves only when the marker is not
                    // clamped, so dx keeps growing while the finger is past a limit, and the
                    // marker only moves back once the finger returns.
                    if (adjustedPos < mThumbLeft.pos + mThumbLeft.width) {
                        selectionState.posPx = (mThumbLeft.pos + mThumbLeft.width).toInt()
                    } else if (adjustedPos + selectionState.strokeWidth > mThumbRight.pos) {
                        selectionState.posPx =
                            (mThumbRight.pos - selectionState.strokeWidth).toInt()
                    } else {
                        selectionState.posPx = (adjustedPos).toInt()
                        selectionState.lastTouchX = x1
                    }

                    // The marker is converted with the end thumb's mapping, and the value sent is
                    // its distance from the start thumb's value, never below 0. Example: progress
                    // 5000 ms with the start thumb at 2000 ms reports 3000.
                    selectionState.progressMs =
                        pixelToValue(1, selectionState.posPx.toFloat()).toLong()

                    val value =
                        maxOf(selectionState.progressMs - mThumbLeft.value, 0f)

                    notifyValueChanged(this, activeThumb, value, indexId)

                    autoScroll(ev)

                    invalidate()
                    return true
                }

                // mThumbLeft is always the dragged thumb and mThumbRight the other one, whichever
                // side each is on.
                val mThumbLeft = thumbs[activeThumb]
                val mThumbRight = thumbs[1 - activeThumb]


                val dx = x1 - mThumbLeft.lastTouchX
                val left: Float = mThumbLeft.pos + dx

                // Checks run in order: keep thumbGap from the end thumb, stop at startPos, and
                // then, if maxRangePx is set and would be exceeded, put the thumb at that limit
                // and shift both thumbs by dx so the pair slides together. Otherwise pushThumb
                // keeps the span within rangeWidth and the thumb follows the finger. In the two
                // clamping branches lastTouchX stays where it was.
                if (activeThumb == 0) {
                    if (left + mThumbLeft.width >= mThumbRight.pos - thumbGap) {
                        mThumbLeft.pos = mThumbRight.pos - mThumbLeft.width - thumbGap
                    } else if (left <= startPos) {
                        mThumbLeft.pos = startPos
                    } else {
                        if (maxRangePx != 0f) {
                            val maxRightPos = mThumbRight.pos - maxRangePx
                            if (left + mThumbLeft.width < maxRightPos) {
                                mThumbLeft.pos = mThumbRight.pos - mThumbLeft.width - maxRangePx
                                if (maxRightPos - left != 0f) {
                                    mThumbLeft.pos += dx
                                    mThumbLeft.lastTouchX = x1
                                    mThumbRight.pos = mThumbRight.pos + dx
                                }
                            } else {
                                pushThumb(mThumbLeft, mThumbRight, dx, true)
                                mThumbLeft.pos += dx
                                mThumbLeft.lastTouchX = x1
                            }

                        } else {
                            pushThumb(mThumbLeft, mThumbRight, dx, true)
                            mThumbLeft.pos += dx
                            mThumbLeft.lastTouchX = x1
                        }

                    }

                    // Make sure the selection is in bounds
                    selectionState.posPx =
                        maxOf(selectionState.posPx, (mThumbLeft.pos + mThumbLeft.width).toInt())
                } else {
                    // Here the active thumb (mThumbLeft) is the end thumb and mThumbRight is the start thumb
                    if (left <= mThumbRight.width + mThumbRight.pos + thumbGap) {
                        mThumbLeft.pos = mThumbRight.pos + mThumbLeft.width + thumbGap
                    } else if (left >= endPos) {
                        mThumbLeft.pos = endPos
                    } else {
                        // Same as the start thumb, mirrored: past maxRangePx the end thumb is set
                        // at the limit and both thumbs shift by dx; otherwise pushThumb gets the
                        // start thumb first and the end thumb follows the finger.
                        if (maxRangePx != 0f) {
                            val minRightPos = mThumbRight.pos + maxRangePx + mThumbRight.width
                            if (left > minRightPos) {
                                mThumbLeft.pos = mThumbRight.pos + mThumbLeft.width + maxRangePx
                                if (left - mThumbRight.pos - maxRangePx != 0f) {
                                    mThumbLeft.pos += dx
                                    mThumbLeft.lastTouchX = x1
                                    mThumbRight.pos = mThumbRight.pos + dx
                                }
                            } else {
                                pushThumb(mThumbRight, mThumbLeft, dx, false)
                                mThumbLeft.pos = mThumbLeft.pos + dx
                                mThumbLeft.lastTouchX = x1
                            }

                        } else {
                            pushThumb(mThumbRight, mThumbLeft, dx, false)
                            mThumbLeft.pos = mThumbLeft.pos + dx
                            mThumbLeft.lastTouchX = x1
                        }

                    }

                    // Make sure the selection is in bounds
                    selectionState.posPx = minOf(selectionState.posPx, mThumbLeft.pos.toInt())
                }
                // The passive thumb is written first, then the dragged one; each call recomputes
                // its value and notifies listeners, so every move reports both thumbs.
                setThumbPosition(1 - activeThumb, mThumbRight.pos)
                setThumbPosition(activeThumb, mThumbLeft.pos)

                autoScroll(ev)

                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With nothing grabbed, only an ACTION_UP (not a cancel) on an inactive bar with a
                // pending tap reports onActiveChanged.
                if (activeThumb == -1) {
                    return if (!active && pressX != -1f && ev.action == MotionEvent.ACTION_UP) {
                        val id = indexId
                        listeners.forEach { it.onActiveChanged(this, id) }
                        true
                    } else {
                        false
                    }
                }
                if (isSelectionActive()) {
                    notifyDragEnd(
                        this,
                        activeThumb,
                        selectionState.progressMs.toFloat(),
                        indexId
                    )
                } else {
                    notifyDragEnd(this, activeThumb, thumbs[activeThumb].value, indexId)
                }
                // Releases the parent block set in ACTION_DOWN, and resetting activeThumb lets
                // onDraw show the marker again.
                parent.requestDisallowInterceptTouchEvent(false)
                activeThumb = -1
                return active
            }
        }
        return false
    }


    /**
     * Compares the raw screen X against the display width, so a drag within 50 px of either screen
     * edge reports an edge scroll, with towardsLeft true at the left edge. Example: on a display
     * 1080 px wide, rawX 1040 gives 1090 >= 1080, which is the right edge.
     */
    private fun autoScroll(ev: MotionEvent) {

        val scrollX = resources.displayMetrics.widthPixels
        val padding = 50f
        val edge: Boolean? =
            if (ev.rawX + padding >= scrollX) {
                notifyEdgeScroll(this, false)
                false
            } else if (ev.rawX - padding <= 0) {
                notifyEdgeScroll(this, true)
                true
            } else {
                null
            }

        edge?.let {
            // The copied event is moved 50 px further toward that edge in view coordinates, kept
            // between 0 and the parent width minus this view's padding, and stamped one
            // millisecond later.
            val newX =
                if (it)
                    (ev.x - padding).coerceAtLeast(0f)
                else
                    (ev.x + padding).coerceAtMost((parent as View).width - paddingLeft - paddingRight.toFloat())

            val shiftedEvent = MotionEvent.obtain(
                ev.downTime,
                ev.eventTime + 1,
                ev.action,
                newX,
                ev.y,
                ev.metaState
            )
            // Launched in this view's scope on the main thread; touchJob holds it so the next
            // touch event cancels it.
            touchJob = launch {
                SeekExceedLoop(this@RangeSeekBarView, Ref.ObjectRef<MotionEvent?>().apply { element = shiftedEvent })(this)
            }
        }
    }

    /**
     * Only stores the value; thumbGap follows on the next setMaxValue or the first measure.
     */
    fun setMinRangeDurationMs(valueMs: Float) {
        this.defaultMinRangeMs = valueMs
    }

    init {
        // Attribute values are read by their index within LayoutIds.buttonAttrs
        val a = context.obtainStyledAttributes(attrs, LayoutIds.buttonAttrs)
        // Thumbs come from the drawables at indices 4 and 6, falling back to the built-in left and
        // right trim handles; thumbWidth and thumbHeight are the largest across all thumbs.
        thumbs = Thumb.createThumbnails(
            a.getDrawable(4)
                ?: context.getDrawable(
                    R.drawable.ic_left_trim_handle
                ),
            a.getDrawable(6) ?: context.getDrawable(
                R.drawable.ic_right_trim_handle
            ),
            false
        )

        thumbWidth = Thumb.maxWidth(thumbs).toFloat()
        thumbHeight = Thumb.maxHeight(thumbs).toFloat()

        showDimming = a.getBoolean(3, true)
        // Defaults to false here, which overrides the field's initial true.
        showBorder = a.getBoolean(2, false)
        showSelection = a.getBoolean(1, false)
        showLabel = a.getBoolean(0, false)

        defaultMinRangeMs =
            a.getInt(5, 1000).toFloat()

        trackHeight = a.getDimensionPixelSize(
            7,
            context.resources.getDimensionPixelOffset(R.dimen.height_trim_timeline)
        )

        // Recycled once every attribute has been read; the resource lookups after it do not use
        // the typed array.
        a.recycle()

        horizontalMargin = context.resources.getDimension(R.dimen.margin_x_tiny)
        verticalMargin = context.resources.getDimension(R.dimen.margin_tiny)
        selectionState.strokeWidth = context.resources.getDimension(R.dimen.margin_x_tiny)

        // An initial 100 ms range until setMaxValue is called; updatePositions does nothing yet
        // because trackWidth is still 0.
        maxValueMs = 100f
        updateRange(endValueMs = 100)

        isFocusable = true
        isFocusableInTouchMode = true

        // Makes the first onMeasure lay out the thumbs.
        firstMeasure = true
    }

}
