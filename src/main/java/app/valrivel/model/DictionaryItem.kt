package app.valrivel.model

/**
 * Sealed over two entry kinds: a text paired with a library product, or a term with an id and a
 * Food or Other category.
 */
sealed class DictionaryItem {
    data class MyProduct(val text: String, val product: LibraryProductV2) : DictionaryItem()
    data class DictionaryTerm(val id: String, val text: String, val category: Category) : DictionaryItem()
    enum class Category {
        Food,
        Other
    }
}
