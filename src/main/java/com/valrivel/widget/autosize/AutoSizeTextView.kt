/*
 * Shrinks the view's text so it fits its measured box, searching pixel sizes between a 12dp floor
 * and the last size set through setTextSize. Each setter or size or text change that can affect
 * layout records its value and calls autoSize. autoSize measures the room inside the compound
 * paddings, then binary searches with sizeTester, which lays out the text, after any
 * transformation method, on a copy of the paint and reports whether it fits or is too big. Found
 * sizes can be cached by text length and are applied through the superclass setter so the preset
 * maximum is kept.
 */
package com.valrivel.widget.autosize

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.text.SizeTester
import app.text.TextBoundary
import app.util.roundToPx

/**
 * Auto-size text view. Supports:
 * 1. size(int maxlines)
 * 2. [android.text.method.TransformationMethod]
 *
 * @see [android.widget.TextView] for meanings of parameters.
 */
class AutoSizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    private val availableSpace = RectF()
    /**
     * Copy of the view's paint that sizeTester changes; it is replaced on each autoSize, so trial
     * sizes never touch the paint used for drawing.
     */
    lateinit var _paint: TextPaint
    /**
     * Text width inside the horizontal compound paddings, shared with sizeTester as the
     * StaticLayout width.
     */
    private var availableWidth: Int = 0

    /**
     * Upper bound of the search in pixels; only setTextSize changes it, and autoSize itself never
     * does.
     */
    private var presetTextSize: Float
    private val minTextSize: Float

    private var sizeCacheEnabled: Boolean = true
    /**
     * Maps text length to a fitted size; a missing key reads as 0, so 0 means not cached.
     */
    private val sizeCache = SparseIntArray()

    private var lineSpacingMult = 1f
    private var lineSpacingAdd = 0f
    /**
     * -1 means no line limit; getMaxLines returns this, so sizeTester reads it as maxLines.
     */
    private var maxLinesLimit: Int = 0
    private val sizeTester: SizeTester

    /**
     * The TextView constructor can call the overridden setters before this class's fields exist,
     * so autoSize does nothing until this flag is set at the end of init.
     */
    private var initialized = false

    init {
        minTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics
        )
        presetTextSize = textSize
        if (maxLinesLimit == 0) maxLinesLimit = -1

        sizeTester = object : SizeTester {
            private val tempRect = RectF()
            @TargetApi(16)
            override fun onTestSize(size: Int, availableSpace: RectF?): Int {
                with(_paint) {
                    textSize = size.toFloat()
                    letterSpacing = letterSpacing
                }
                val s =
                    transformationMethod?.getTransformation(text, this@AutoSizeTextView)?.toString()
                        ?: text.toString()

                // On a single line, the needed box is the full text width by one line's font
                // spacing.
                if (maxLines == 1)
                    with(tempRect) {
                        bottom = _paint.fontSpacing
                        right = _paint.measureText(s)
                    }
                else {
                    // On several lines, the text is laid out at availableWidth with the view's
                    // line spacing. The size is rejected if there are more lines than the limit or
                    // if a word was split. Otherwise the box is the layout height by the widest
                    // line.
                    val builder = StaticLayout.Builder.obtain(
                        s,
                        0,
                        s.length,
                        _paint,
                        availableWidth
                    )
                    val layout = builder
                        .setLineSpacing(lineSpacingAdd, lineSpacingMult)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setIncludePad(true)
                        .build()

                    //check textView.getMaxLines()
                    if (maxLines != -1 && layout.lineCount > maxLines)
                        return 1

                    tempRect.bottom = layout.height.toFloat()
                    var maxLineWidth = -1
                    for (i in 0 until layout.lineCount) {
                        val end = layout.getLineEnd(i)
                        if (i < layout.lineCount - 1 && end > 0) {
                            // a line broken anywhere but at a separator means the size is too big
                            if (end - 1 < s.length &&
                                !TextBoundary.isSeparatorAt(s, end - 1)) {
                                return 1
                            }
                        }
                        if (maxLineWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                            maxLineWidth =
                                layout.getLineRight(i).toInt() - layout.getLineLeft(i).toInt()
                        }
                    }
                    tempRect.right = maxLineWidth.toFloat()
                }

                // availableSpace only sets right and bottom, so its origin is 0,0, and moving
                // tempRect there makes contains a pure size comparison. The result is -1 when the
                // text fits and 1 otherwise, including when availableSpace is null; it is never 0,
                // so the search never returns early.
                tempRect.offsetTo(0f, 0f)
                return if (availableSpace?.contains(tempRect) == true) -1
                else 1
            }
        }
        initialized = true
    }

    private fun autoSize() {
        if (!initialized)
            return

        val minTextSize = this.minTextSize.roundToPx()
        val heightLimit =
            measuredHeight - compoundPaddingBottom - compoundPaddingTop
        availableWidth =
            measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // Before the first layout the measured width is 0, so nothing is sized until
        // onSizeChanged.
        if (availableWidth <= 0) return

        _paint = TextPaint(paint)
        availableSpace.right = availableWidth.toFloat()
        availableSpace.bottom = heightLimit.toFloat()
        val maxTextSize = presetTextSize.toInt()
        val size = if (!sizeCacheEnabled) findMaxFittingSize(
            minTextSize, maxTextSize, sizeTester,
            availableSpace
        ) else {
            val text = text.toString()
            val key = text.length
            // With the cache on, texts of equal length share one entry, and a stored size is
            // reused without testing.
            var size = sizeCache[key]
            if (size == 0) {
                size = findMaxFittingSize(
                    minTextSize, maxTextSize, sizeTester,
                    availableSpace
                )
                sizeCache.put(key, size)
            }
            size
        }

        // Calls the superclass directly, because this class's setTextSize would overwrite
        // presetTextSize and clear the cache.
        super.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            size.toFloat()
        )
    }

    /**
     * Binary search between [startIndex] and [endIndex] - 1 for the size that sizeTester accepts.
     *
     * @param sizeTester      The test strategy to use. A result of 0 means the size tested is the final answer,
     * a negative one that the size fits, a positive one that it is too big.
     * @param availableSpace  Specify how much room the values sizeTester has to work with
     * @return Size that sizeTester accepts as final, or else the last best size found.
     */
    private fun findMaxFittingSize(
        startIndex: Int,
        endIndex: Int, sizeTester: SizeTester,
        availableSpace: RectF
    ): Int {
        var lastBest = startIndex
        var start = startIndex
        var end = endIndex - 1
        while (start <= end) {
            // For example, start 36 and end 47 give (36+47) ushr 1 = 41; the unsigned shift keeps
            // the midpoint non-negative even if the sum overflows.
            val index = (start + end).ushr(1)
            val subPosition = sizeTester.onTestSize(index, availableSpace)
            if (subPosition < 0) {
                lastBest = start
                start = index + 1
            } else if (subPosition > 0) {
                end = index - 1
                lastBest = end
            } else return index
        }
        return lastBest
    }

    override fun getMaxLines() = maxLinesLimit

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        // Cached sizes depend on the box, so they are dropped on every size callback; the text is
        // refit only when a dimension actually changed.
        sizeCache.clear()
        super.onSizeChanged(width, height, oldwidth, oldheight)
        if (width != oldwidth || height != oldheight) autoSize()
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        autoSize()
    }

    /**
     * Touches go only to the movement method; with none set, this returns false.
     */
    override fun onTouchEvent(event: MotionEvent?) =
        movementMethod?.onTouchEvent(this, text as Spannable, event) ?: false


    /**
     * Toggling clears the cache, so entries from before are not reused when it is turned back on.
     */
    fun setEnableSizeCache(enable: Boolean) {
        sizeCacheEnabled = enable
        sizeCache.clear()
        autoSize()
    }

    override fun setLetterSpacing(letterSpacing: Float) {
        super.setLetterSpacing(letterSpacing)
        autoSize()
    }

    override fun setLineSpacing(add: Float, multi: Float) {
        super.setLineSpacing(add, multi)
        // Kept for the StaticLayout that sizeTester builds.
        lineSpacingMult = multi
        lineSpacingAdd = add
        autoSize()
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLinesLimit = lines
        autoSize()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLinesLimit = maxlines
        autoSize()
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLinesLimit = 1
        autoSize()
    }

    override fun setTextSize(size: Float) {
        // Converts sp to pixels and stores the result as the new search maximum; for example, 20sp
        // at a font scale of 2 gives 40px.
        presetTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        sizeCache.clear()
        autoSize()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val r = context.resources ?: Resources.getSystem()
        presetTextSize =
            TypedValue.applyDimension(unit, size, r.displayMetrics)
        sizeCache.clear()
        autoSize()
    }

    override fun setTypeface(tf: Typeface?) {
        // The typeface goes onto the measuring paint as well; autoSize is not called here, and it
        // copies the paint again on its next run.
        _paint = TextPaint(paint).apply { typeface = tf }
        super.setTypeface(tf)
    }


    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        // false restores -1, meaning no line limit.
        maxLinesLimit = if (singleLine) 1 else -1
        autoSize()
    }
}
