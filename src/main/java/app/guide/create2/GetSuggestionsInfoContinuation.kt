/*
 * Fetches the product for a suggestion's dictionary term text and, on data, posts the
 * suggestion-product pair to thumbnailEvents.
 */
package app.guide.create2

import app.valrivel.model.DictionaryItem
import app.valrivel.model.ProductSuggestion

suspend fun GuideCreateViewModel.getSuggestionsInfo(suggestion: ProductSuggestion) {
    (suggestion.node as DictionaryItem.DictionaryTerm).let {
        productRepository.getProduct(it.text).onData { p ->
            thumbnailEvents.value = suggestion to p
        }
    }
}
