/*
 * A function object that opens MediaPickerFragment in the parent activity as a default overlay. It
 * passes the buy URL and purchase mode as link arguments.
 */
package app.guide.products

import app.base.OverlayStyle
import app.base.showFragmentWithOptions
import app.guide.model2.ProductLinkData
import app.guide.model2.PurchaseMode
import app.util.withArgs
import com.valrivel.feature.guide.products.ProductAddActivity

class ProductAddLauncher(
    private val parent: ProductAddActivity
) : (Any, String?, PurchaseMode) -> Unit {

    /**
     * The first argument is ignored; only the URL and mode reach the next fragment.
     */
    override fun invoke(p1: Any, buyUrl: String?, mode: PurchaseMode) {
        val arguments = ProductLinkData(buyUrl, mode)
        val nextFragment = MediaPickerFragment()
        nextFragment.withArgs(LinkArgsWriter(arguments))
        parent.showFragmentWithOptions(nextFragment, true, style = OverlayStyle.Default)
    }

}
