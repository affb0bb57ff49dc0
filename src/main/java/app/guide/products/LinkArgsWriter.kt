/*
 * Writes the wrapped ProductLinkData into a Bundle under "data_2", the key MediaPickerFragment
 * reads back.
 */
package app.guide.products

import android.os.Bundle
import app.guide.model2.ProductLinkData

class LinkArgsWriter(private val linkData: ProductLinkData) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("data_2", linkData)
    }
    
}
