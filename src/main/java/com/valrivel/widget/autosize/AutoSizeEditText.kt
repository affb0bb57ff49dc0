package com.valrivel.widget.autosize

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import app.util.roundToPx
import app.linkinput.SelectionAwareEditText
import app.text.SizeTester
import app.text.TextBoundary

/**
 * Shrinks the text size until the text, or the hint when the text is empty, fits the measured
 * content area. Sizes range from 8 dp up to the last size set through setTextSize.
 */
class AutoSizeEditText(context: Context, attrs: AttributeSet?) : SelectionAwareEditText(context, attrs) {

    /**
     * Upper bound for the size search. setTextSize updates this instead of applying the size
     * directly.
     */
    private var textSizePx = textSize

    /** The [TextPaint] used for text size, cached to avoid re-instantiating. */
    lateinit var _paint: TextPaint

    private val sizeTester: SizeTester = object : SizeTester {
        val textBounds = RectF()

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun onTestSize(testSize: Int, availableSpace: RectF?): Int {
            val actualText: String
            val transformationMethod = transformationMethod

            // _paint must have been set by setTypeface before the first resize, or this throws
            // UninitializedPropertyAccessException.
            _paint.textSize = testSize.toFloat()
            _paint.letterSpacing = letterSpacing

            actualText = if (transformationMethod == null) {
                // No transformation, so use original text
                textOrHint
            } else {
                // A transformation is used; apply it
                transformationMethod.getTransformation(textOrHint, this@AutoSizeEditText)
                    ?.toString() ?: textOrHint
            }

            // See if it fits
            if (getMaxLines() == LINES) {
                textBounds.bottom = _paint.fontSpacing
                textBounds.right = _paint.measureText(actualText)
            } else {
                val staticLayout = StaticLayout.Builder
                    .obtain(actualText, 0, actualText.length, _paint, layoutWidth)
                    .setLineSpacing(lineSpacingExtra, lineSpacingMult)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setIncludePad(true) // include font padding
                    .build()

                // More wrapped lines than allowed counts as too big.
                if (getMaxLines() != NO_LINE_LIMIT && staticLayout.lineCount > getMaxLines()) {
                    return 1
                }

                textBounds.bottom = staticLayout.height.toFloat()

                val lineCount = staticLayout.lineCount
                var maxWidth = -1

                for (i in 0 until lineCount) {
                    val end = staticLayout.getLineEnd(i)

                    // A non-final line ending on a non-separator means a word was broken, which
                    // counts as too big.
                    if (i < lineCount - 1 // Last line can be wider than maxWidth.
                        && end > 0 // Check for errors if zero-length line.
                        && end - 1 < actualText.length && !TextBoundary.isSeparatorAt(actualText, end - 1)
                    ) { // Character at the end of line is not a separator.
                        return 1
                    }

                    if (maxWidth < staticLayout.getLineRight(i) - staticLayout.getLineLeft(i)) {
                        maxWidth = staticLayout.getLineRight(i).toInt() - staticLayout.getLineLeft(i).toInt()
                    }
                }

                // Check that width is in range.
                textBounds.right = maxWidth.toFloat()
            }

            // Moves the bounds to the origin so contains() compares sizes only.
            textBounds.offsetTo(0f, 0f)

            return if (availableSpace?.contains(textBounds) == true) -1 // May be too small, don't worry
            else
            // Too big
                1
        }
    }

    /** When set to true, size caching will be used to provide a fast path when text size is recalculated. */
    private var sizeCacheEnabled = true

    private val sizeCache = SparseIntArray()
    private val availableBounds = RectF()
    private var lineSpacingMult: Float = DEFAULT_LINE_SPACING_MULTIPLIER
    private var lineSpacingExtra: Float = DEFAULT_LINE_SPACING_EXTRA
    private var layoutWidth = 0
    private val minTextSizePx =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    /**
     * The hint is measured while the text is empty, so the hint fits as well.
     */
    private val textOrHint: String
        get() {
            return if (this@AutoSizeEditText.getText()?.toString().isNullOrEmpty()) {
                hint.toString()
            } else {
                text.toString()
            }
        }

    private var maxLinesLimit = 0

    init {
        if (maxLinesLimit == 0) {
            // no value was assigned during construction
            maxLinesLimit = NO_LINE_LIMIT
        }
    }

    /**
     * Returns the maximum number of lines displayed in this [TextView], if the value
     * was set by [.setMaxLines] or
     * [.setLines] Otherwise, returns [.NO_LINE_LIMIT].
     *
     * @return the maximum number of lines that can be displayed, or
     * [.NO_LINE_LIMIT] if the number is not known.
     */
    override fun getMaxLines(): Int {
        return maxLinesLimit
    }

    /**
     * Attempts to resize the text to fit within specified constraints.
     */
    fun autoSizeText() {
        if (!ready) {
            return
        }

        var proposedSize: Int

        // The content height becomes the available height. The size bound comes from textSizePx.
        val maxTextSizeProposed = measuredHeight - compoundPaddingBottom - compoundPaddingTop

        layoutWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // Before the first measure, the width is zero, so nothing is resized.
        if (layoutWidth <= 0) {
            return
        }

        // Lower bound of 8 dp in pixels, for example 8 px at density 1.0 and 24 px at density 3.0.
        val minSizePx = minTextSizePx.roundToPx()

        // Compute with of available space
        availableBounds.right = layoutWidth.toFloat()
        availableBounds.bottom = maxTextSizeProposed.toFloat()

        val startSize = textSizePx.toInt()
        val sizeTester = sizeTester

        proposedSize = if (!sizeCacheEnabled) {
            findBestSize(minSizePx, startSize, sizeTester, availableBounds)
        } else {
            // The cache is keyed by text length, so texts of equal length share a size until the
            // cache is cleared. A stored 0 reads as a miss.
            val textLength = text.toString().length
            val cachedSize = sizeCache.get(textLength)
            if (cachedSize == 0) {
                proposedSize = findBestSize(minSizePx, startSize, sizeTester, availableBounds)
                sizeCache.put(textLength, proposedSize)
                proposedSize
            } else {
                cachedSize
            }
        }

        // Calls super so the result is applied without overwriting textSizePx through the override
        // below.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, proposedSize.toFloat())
    }

    /**
     * Progressive text size calculation algorithm that finds the best template size to format
     * text.
     *
     * @param start minimum size for text scaling
     * @param end maximum size for text scaling
     * @param sizeTester [SizeTester] implementation used to measure fit
     * for content
     * @param availableSpace available space in view (above decorations)
     */
    fun findBestSize(start: Int, end: Int, sizeTester: SizeTester, availableSpace: RectF): Int {
        // Binary search for biggest fitting size
        var lo = start
        // end is exclusive: candidate sizes run from start to end - 1.
        var hi = end - 1
        var best = lo

        while (lo <= hi) {
            // ushr halves the sum without going negative on Int overflow.
            val mid = (lo + hi).ushr(1)
            val midValCmp = sizeTester.onTestSize(mid, availableSpace)
            if (midValCmp < 0) {
                best = lo
                lo = mid + 1
            } else if (midValCmp > 0) {
                hi = mid - 1
                best = hi
            } else {
                best = mid
                break
            }
        }

        return best
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        // Cached sizes depend on the available area, so every size change drops them.
        sizeCache.clear()
        super.onSizeChanged(width, height, oldwidth, oldheight)
        if (width != oldwidth || height != oldheight) {
            autoSizeText()
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        autoSizeText()
    }

    /**
     * Sets whether or not size caching should be enabled.
     * @param enable `false` to turn off caching.
     */
    fun setEnableSizeCache(enable: Boolean) {
        sizeCacheEnabled = enable
        sizeCache.clear()
        autoSizeText()
    }

    override fun setLetterSpacing(letterSpacing: Float) {
        super.setLetterSpacing(letterSpacing)
        autoSizeText()
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        lineSpacingMult = mult
        lineSpacingExtra = add
        autoSizeText()
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLinesLimit = lines
        autoSizeText()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLinesLimit = maxlines
        autoSizeText()
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLinesLimit = LINES
        autoSizeText()
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        maxLinesLimit = if (singleLine) LINES else NO_LINE_LIMIT
        autoSizeText()
    }

    override fun setTextSize(size: Float) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        // A new upper bound makes the cached results stale.
        sizeCache.clear()

        autoSizeText()
    }

    override fun setTypeface(tf: Typeface?) {
        // Measures with a copy of the view's paint, so trying test sizes leaves the drawn text
        // size unchanged.
        _paint = TextPaint(paint).apply {
            typeface = tf
        }
        super.setTypeface(tf)
    }

    companion object {
        private const val NO_LINE_LIMIT = -1

        private const val LINES = 1

        const val DEFAULT_LINE_SPACING_MULTIPLIER = 1.0f

        const val DEFAULT_LINE_SPACING_EXTRA = 0.0f
    }

    // Stays false while the super constructor runs, so its setter calls skip resizing.
    private var ready = false

    init {
        ready = true
    }

    /**
     * @see TextView.setTextSize
     */
    override fun setTextSize(unit: Int, size: Float) {
        // System resources are used when the context supplies none.
        val resources: Resources = context.resources ?: Resources.getSystem()

        // Converts any unit to pixels; for example, 16 sp at a scaled density of 2.0 gives 32 px.
        textSizePx = TypedValue.applyDimension(unit, size, resources.displayMetrics)

        sizeCache.clear()
        autoSizeText()
    }
}
