package app.core.extensions

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.EditText
import app.guide.model2.TitleModel
import app.linkinput.ProductSelection
import app.selvirix.ProductClickSpan
import app.selvirix.ProductColorSpan
import app.selvirix.ProductMode
import app.selvirix.ProductV2SpanAppearance
import app.selvirix.SuggestionSpan
import app.valrivel.model.DictionaryItem
import app.valrivel.model.ProductV2Instance

/** The selection, start before end, or null while there is none. */
fun EditText.getSelectionRange(): ProductSelection? {
    if (selectionStart < 0 || selectionEnd < 0) return null
    return ProductSelection(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd))
}

fun EditText.getProductSpanAt(position: Int): ProductClickSpan? =
    text?.getSpans(position, position, ProductClickSpan::class.java)?.firstOrNull()

fun EditText.getSelectedSuggestionSpan(): SuggestionSpan? =
    selectionStart.takeIf { it >= 0 }?.let { text?.getSpans(it, it, SuggestionSpan::class.java)?.firstOrNull() }

/**
 * What the product button and popup offer at the cursor: editing the product under it, a
 * suggestion under it (a product of the library is tagged, a dictionary term is added), adding the
 * selected text, or adding with no selection. None while the text has no focus or no cursor.
 */
fun EditText.getProductMode(): ProductMode {
    val selection = getSelectionRange()
    return when {
        !hasFocus() || selection == null -> ProductMode.None
        getProductSpanAt(selection.start) != null -> ProductMode.Edit
        getSelectedSuggestionSpan() != null ->
            if (getSelectedSuggestionSpan()!!.suggestion.node is DictionaryItem.MyProduct) ProductMode.SuggestionTag
            else ProductMode.SuggestionAdd
        selection.start != selection.end -> ProductMode.Add
        else -> ProductMode.AddNoSelection
    }
}

/** The products of the text's product spans, in text order. */
fun Editable.getProductInstances(): List<ProductV2Instance> =
    getSpans(0, length, ProductClickSpan::class.java).sortedBy { getSpanStart(it) }.map { it.product }

fun Editable.setProductSpan(
    product: ProductV2Instance, start: Int, end: Int, appearance: ProductV2SpanAppearance?,
    onClick: ((ProductV2Instance, Int, Int) -> Unit)?
) = setSpan(ProductClickSpan(product, appearance, onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/** Marks the range being tagged; the mark goes when the next one is set. */
fun EditText.highlightSelection(selection: ProductSelection, appearance: ProductV2SpanAppearance?) {
    val text = text ?: return
    text.getSpans(0, text.length, ProductColorSpan::class.java).forEach { text.removeSpan(it) }
    text.setSpan(ProductColorSpan(appearance), selection.start, selection.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** The title's text with a product span over each product's range. */
fun TitleModel.toEditable(
    appearance: ProductV2SpanAppearance?, onClick: ((ProductV2Instance, Int, Int) -> Unit)?
): Editable = SpannableStringBuilder(plainText).also { text ->
    products?.forEach { product ->
        val range = product.range ?: return@forEach
        if (range.start >= 0 && range.start + range.length <= text.length) {
            text.setProductSpan(product, range.start, range.start + range.length, appearance, onClick)
        }
    }
}
