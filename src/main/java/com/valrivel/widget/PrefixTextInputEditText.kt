/*
 * Draws the view's tag as a prefix in front of the typed text when the tag is a String. On the
 * first measure that finds such a tag, onMeasure adds up the prefix's glyph widths and widens the
 * left padding by that sum, so typed text starts after the prefix. prefixWidth is then reused to
 * hold the x position at which onDraw paints the prefix on the first line's baseline.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.R
import com.google.android.material.textfield.TextInputEditText

/**
 * Used for holding a prefix (eg $ for dollars) to an editText
 */
class PrefixTextInputEditText(context: Context, attrs: AttributeSet) :
    TextInputEditText(context, attrs, R.attr.editTextStyle) {
    
    /**
     * -1 means not yet measured; after that first measure, it holds the original left compound
     * padding (the prefix's x), not the prefix width.
     */
    private var prefixWidth: Float = -1f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the prefix on the baseline of the first line
        (tag as? String)?.let { prefix ->
            canvas.drawText(prefix, prefixWidth, getLineBounds(0, null).toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Runs only once with a String tag; if the tag is missing at this point, the value stays
        // -1 and the next measure tries again. A tag changed later is never re-padded.
        if (prefixWidth == -1f) {
            (tag as? String)?.let { prefix ->
                prefixWidth = prefix.toCharArray()
                    .let {
                        val textWidths = FloatArray(it.size)
                        paint.getTextWidths(prefix, textWidths)

                        textWidths
                    }
                    .fold(0f) { mainElement, addedElement ->
                        mainElement + addedElement
                    }

                // Read before setPadding, so it is the padding without the prefix. Example: glyph
                // widths summing to 12 with padding 16 give a left padding of 28, and the prefix
                // is drawn at x = 16.
                val horizontalPadding = compoundPaddingLeft.toFloat()

                setPadding(
                    (prefixWidth + horizontalPadding).toInt(),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )

                prefixWidth = horizontalPadding
            }
        }
    }
}
