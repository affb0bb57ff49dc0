/*
 * Marks a product inside text and, on click, reports that product with a point at the top centre
 * of the span's first line, in the TextView's coordinates. onClick finds the span's offsets in the
 * TextView's layout and widens the first line's bounds into a rectangle for the span.
 * updateDrawState applies the optional appearance.
 */
package app.selvirix

import android.graphics.Rect
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.valrivel.model.ProductV2Instance
import timber.log.Timber

class ProductClickSpan(
    var product: ProductV2Instance,
    private var appearance: ProductV2SpanAppearance?,
    private val onClick: ((ProductV2Instance, x: Int, y: Int) -> Unit)?
) : ClickableSpan() {
    fun setAppearance(updatedColor: ProductV2SpanAppearance?) {
        appearance = updatedColor
    }

    override fun onClick(widget: View) {
        onClick?.let { onClickCallback ->
            try {
                val textView = widget as TextView
                val rT = Rect()
                val spannable = textView.text as SpannableString
                val layout = textView.layout
                val start = spannable.getSpanStart(this)
                val end = spannable.getSpanEnd(this)
                val startLine = layout.getLineForOffset(start)
                val endLine = layout.getLineForOffset(end)
                val isMultiLine = startLine != endLine
                layout.getLineBounds(startLine, rT)
                val startDx = layout.getPrimaryHorizontal(start)
                // A span that wraps is measured only to the right edge of its first line.
                val endDx = if (isMultiLine)
                    rT.right
                else
                    layout.getPrimaryHorizontal(end).toInt()
                val dY = textView.totalPaddingTop - textView.scrollY
                rT.top += dY
                // Example: with padding 16 and no scroll, a span from x 40 to 100 on a line whose
                // left is 0 gets left 56, right 116 and centre x 86.
                rT.left += (textView.totalPaddingLeft + startDx - textView.scrollX).toInt()
                rT.right = (endDx + rT.left - startDx).toInt()
                val rectCenterX = (rT.left + rT.right) / 2
                onClickCallback(product, rectCenterX, rT.top)
            } catch (e: Throwable) {
                // Any failure, such as text that is not a SpannableString or a missing layout, is
                // logged and the callback is skipped.
                Timber.e(e, "Failed to compute product span coordinates in view mode")
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        appearance?.let { a ->
            a.color?.let { color -> ds.color = color }
            // The underline is always turned off when an appearance is set; a null appearance
            // leaves the paint unchanged.
            ds.isUnderlineText = false
            a.underlineColor?.let { color -> ds.underlineColor = color }
            a.underlineThickness?.let { thickness -> ds.underlineThickness = thickness.toFloat() }
        }
    }
}
