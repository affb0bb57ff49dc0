/*
 * Product suggestions for the text at one adapter position, plus that text.
 */
package app.guide.create2

import app.valrivel.model.ProductSuggestion

data class ProductSuggestionsResult(
    val suggestions: List<ProductSuggestion>,
    val adapterPosition: Int,
    val originalText: String
)
