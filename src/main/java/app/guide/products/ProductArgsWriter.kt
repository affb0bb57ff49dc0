/*
 * Stores a product input and list position in a Bundle under the keys QuickSelectFragment reads as
 * arguments.
 */
package app.guide.products

import android.os.Bundle

class ProductArgsWriter(
    private val productInput: MediaInput.CreateInstance,
    private val position: Int
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("ARG_PRODUCT_INPUT", productInput)
        bundle.putInt("ARG_POSITION", position)
    }
}
