/*
 * Applies a ViewProductModel to the quick-view fragment's views: buy button, product image,
 * quantity and units line, and name. Each optional part is shown only when its value is present
 * and hidden otherwise, so the binder can be invoked again with a new model without leaving stale
 * content. Every lookup goes through requireView, so it must only run while the fragment's view
 * exists.
 */
package app.guide.products

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.guide.model2.ImageSize
import app.guide.products.QuickViewProductViewModel.ViewProductModel
import app.util.ViewUtils
import com.valrivel.android.R

class ProductViewBinder(private val fragment: ProductQuickViewFragment): Function1<ViewProductModel, Unit> {


    override fun invoke(product: ViewProductModel) {

        if (product.buyUrl != null) {
            fragment.requireView().findViewById<TextView>(R.id.viewProductBuyButton).apply {
                visibility = View.VISIBLE
                ViewUtils.setDebouncedClickListener(this) {
                    product.buyUrl.let {
                        // Opens the link with whatever app handles ACTION_VIEW for that URI.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(product.buyUrl))
                        fragment.requireActivity().startActivity(intent)
                    }
                }
                // Falls back to the default buy label when no link text was supplied.
                text = product.linkText ?: fragment.getString(R.string.buy)
            }
        } else {
            fragment.requireView().findViewById<TextView>(R.id.viewProductBuyButton).visibility =
                View.GONE
        }

        if (product.productImage != null) {
            fragment.requireView().findViewById<ImageView>(R.id.viewProductImage).apply {
                visibility = View.VISIBLE
            }
            // Requests the 180 thumbnail variant of the media rather than the original.
            val thumbnailUrl = ViewUtils.urlForSize(product.productImage, ImageSize.Thumbnail180)
            fragment.service.value.loadThumbnail(thumbnailUrl, fragment.requireView().findViewById(R.id.viewProductImage), null, null)
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.viewProductImage).apply {
                visibility = View.GONE
            }
            // The loader is still called, with a null URL, when there is no image.
            fragment.service.value.loadThumbnail(null, fragment.requireView().findViewById(R.id.viewProductImage), null, null)
        }

        // Blank text hides the line and also clears it, so text from an earlier model is not kept.
        if (product.quantityUnitsText.isNullOrBlank()) {
            fragment.requireView().findViewById<TextView>(R.id.viewProductQtyUnits).apply {
                visibility = View.GONE
                text = null
            }
        } else {
            fragment.requireView().findViewById<TextView>(R.id.viewProductQtyUnits).apply {
                visibility = View.VISIBLE
                text = product.quantityUnitsText
            }
        }

        fragment.requireView().findViewById<TextView>(R.id.viewProductName).apply {
            text = product.productName
        }
    }
}
