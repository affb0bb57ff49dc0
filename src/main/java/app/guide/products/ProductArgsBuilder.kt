/*
 * Writes a product instance into a fragment's arguments under the key that
 * ProductQuickViewFragment reads.
 */
package app.guide.products

import android.os.Bundle
import app.valrivel.model.ProductV2Instance

class ProductArgsBuilder(private val product: ProductV2Instance) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putParcelable(ProductQuickViewFragment.ARG_PRODUCT_INSTANCE, product)
    }

}
