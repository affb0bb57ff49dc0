package app.core.data.api.model

import app.guide.products.SuggestionParams
import app.linkinput.TitleRange
import app.linkinput.ProductSelection
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.ProductV2Instance

/** What a card's product controls ask the editor for. */
sealed class ProductAction {

    /** Tag the text at selection as a product; suggestion holds the dictionary's proposal. */
    data class Tag(
        val text: String,
        val selection: ProductSelection,
        val fromQuickSelect: Boolean,
        val suggestion: SuggestionParams? = null
    ) : ProductAction() {
        /** The tag resolved to a product of the library: its instance spans the tagged text. */
        fun withProduct(product: LibraryProductV2) = Add(
            ProductV2Instance(product.id, text, suggestion?.quantity, suggestion?.unit,
                TitleRange(selection.start, text.length)).also { it.libraryProduct = product },
            selection
        )
    }

    data class Add(val instance: ProductV2Instance, val selection: ProductSelection) : ProductAction()

    /** Edit a tagged product; the flag tells whether its library product changed too. */
    data class Edit(val product: ProductV2Instance, val libraryProductUpdated: Boolean) : ProductAction()
}
