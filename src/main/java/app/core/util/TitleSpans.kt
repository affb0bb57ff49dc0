package app.core.util

import android.text.Spannable
import android.text.SpannableString
import app.guide.model2.TitleModel
import app.selvirix.ProductClickSpan
import app.selvirix.ProductV2SpanAppearance
import app.selvirix.SelviRixAppearance
import app.valrivel.model.ProductV2Instance

/**
 * The title's text with a clickable span over each product's range (start, length), drawn in the
 * theme's appearance. A range that falls outside the text is clipped to it.
 */
fun TitleModel.spannableString(
    appearance: SelviRixAppearance,
    productClickListener: ((productInstance: ProductV2Instance, x: Int, y: Int) -> Unit)?
): SpannableString {
    val spannable = SpannableString(plainText)
    val spanAppearance = ProductV2SpanAppearance(appearance.textColor, appearance.bgColor, appearance.underlineHeight)
    products?.forEach { product ->
        val range = product.range ?: return@forEach
        val start = range.start.coerceIn(0, plainText.length)
        val end = (range.start + range.length).coerceIn(start, plainText.length)
        spannable.setSpan(ProductClickSpan(product, spanAppearance, productClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
