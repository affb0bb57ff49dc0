/*
 * Turns a local image URI chosen for a suggested product image into a ProductLinkSearchResult
 * posted on createEvent, using the product info's URL as the link. A missing title or thumbnail
 * becomes an empty string, and the result is always marked as a suggested, non-original image.
 */
package app.guide.products

import android.net.Uri
import app.guide.editmedia.MediaSource
import app.guide.editmedia.ProductImageResult
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.valrivel.model.EtsyProductInfo
import app.valrivel.model.ProductLinkSearchResult
import java.io.File

class UriImageUploader(
    private val viewModel:ProductAddViewModel,
    private val product: ProductImageResult,
    private val repository: EtsyProductInfo,
) : Function1<Uri, Unit> {

    override fun invoke(uri: Uri) {

        viewModel.createEvent.value = ProductLinkSearchResult(
            name = product.title ?: "",
            linkData = ProductLinkData(
                link = repository.url
            ),
            productImage = ProductImage(
                thumbnailUrl = product.thumbnailImage ?: "",
                fullSizeUrl = MediaSource.LocalFile(
                    Uri.fromFile(File(uri.path!!))
                ),
                originalPhoto = false, isSuggestedImage = true
            )
        )
    }
}
