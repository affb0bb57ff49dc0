package app.feature.guide.products.library.picker

import android.os.Bundle
import app.guide.products.MediaInput

/**
 * Writes the product-entry screen's input under "ARG_PRODUCT_INPUT", the key the product library
 * (ProductLibraryFragment) reads it from.
 */
class ProductLibraryPickerArgs(private val input: MediaInput?) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("ARG_PRODUCT_INPUT", input)
    }
}
