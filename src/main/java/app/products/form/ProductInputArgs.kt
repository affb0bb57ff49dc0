/*
 * Writes the form's ProductInput into a Bundle under the key that CreateEditProductFragment reads.
 */
package app.products.form

import android.os.Bundle

class ProductInputArgs(
    private val input: ProductInput
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("ARG_PRODUCT_INPUT", input)
    }
}
