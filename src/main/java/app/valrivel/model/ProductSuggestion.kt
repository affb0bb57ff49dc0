/*
 * Pairs a ProductSelection with the DictionaryItem chosen for it, plus an optional quantity and
 * unit, and exposes the item's text as the search term.
 */
package app.valrivel.model

import app.linkinput.ProductSelection

class ProductSuggestion(
        val range: ProductSelection,
        val node: DictionaryItem,
        val quantity: String?,
        val unit: String?
) {
    val searchTerm:String
        get() = when (node) {
            is DictionaryItem.MyProduct -> node.text
            is DictionaryItem.DictionaryTerm -> node.text
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSuggestion) return false
        return range == other.range &&
                node == other.node &&
                quantity == other.quantity &&
                unit == other.unit
    }

    override fun hashCode(): Int {
        var result = range.hashCode()
        result = 31 * result + node.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + unit.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductSuggestion(range=$range, node=$node, quantity=$quantity, unit=$unit)"
    }

}
