/*
 * Writes the wrapped EtsyProductInfo into a Bundle under "data_1", the key MediaPickerFragment
 * reads.
 */
package app.guide.products

import android.os.Bundle
import app.valrivel.model.EtsyProductInfo

class ProductInfoArgsWriter(private val productInfo: EtsyProductInfo) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("data_1", productInfo)
    }
    
    
}
