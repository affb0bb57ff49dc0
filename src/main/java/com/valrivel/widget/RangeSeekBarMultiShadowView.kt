/*
 * Draws semi-transparent shadow rectangles from rects over a range bar; callers fill rects,
 * usually with x values from valueToX, and then invalidate.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valrivel.android.R

class RangeSeekBarMultiShadowView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet, 0) {

    private val handlePadding = context.resources.getDimensionPixelSize(R.dimen.margin_x_tiny)

    val rects = mutableListOf<Rect>()
    private val paint = Paint()

    var totalDurationMs = 0L

    init {
        val shadowColor = ContextCompat.getColor(context, R.color.black_transparent)

        paint.apply {
            isAntiAlias = true
            color = shadowColor
            // An alpha of 177 out of 255 replaces whatever alpha the colour resource has.
            alpha = 177
        }
    }

    /**
     * Maps milliseconds to x as the fraction of totalDurationMs times the width, plus
     * handlePadding times the multiplier. Example: 15000 of 60000 with width 800, padding 4 and
     * multiplier 1 gives 200 + 4 = 204.
     */
    fun valueToX(value: Long, paddingMultiplier: Int): Float =
        value.toFloat() / totalDurationMs * width + handlePadding * paddingMultiplier

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        rects.forEach {
            canvas.drawRect(it, paint)
        }
    }
}
