/*
 * Colours product text and paints a translucent background in the same colour; a null appearance
 * or colour leaves the paint unchanged.
 */
package app.selvirix

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ProductColorSpan(
    private var appearance: ProductV2SpanAppearance?
) : CharacterStyle(), UpdateAppearance {
    fun setAppearance(updatedAppearance: ProductV2SpanAppearance?) {
        appearance = updatedAppearance
    }

    override fun updateDrawState(ds: TextPaint) {
        appearance?.color?.let {
            ds.color = it
            // An alpha of 64 out of 255 is about 25% opacity.
            ds.bgColor = androidx.core.graphics.ColorUtils.setAlphaComponent(it, alpha)
        }
    }

    private val alpha = 64
}
