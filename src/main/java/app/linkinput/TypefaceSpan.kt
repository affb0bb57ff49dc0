/*
 * Span that sets its typeface on the paint for both drawing and measuring, so measured text
 * metrics match the drawn glyphs.
 */
package app.linkinput

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) = apply(tp)
    override fun updateMeasureState(textPaint: TextPaint) = apply(textPaint)
    private fun apply(paint: Paint) {
        paint.typeface = typeface
    }
}
