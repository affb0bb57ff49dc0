/*
 * A function object that stores the given MediaInput in a bundle under the key "data_1".
 */
package app.product.library.adapter

import android.os.Bundle
import app.guide.products.MediaInput

class BundleWriter(
    private val input: MediaInput,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("data_1", input)
    }
}
