/*
 * Like UriImageUploader, but keeps the given ProductLinkData as the link: the chosen URI becomes a
 * local-file full-size image in a ProductLinkSearchResult posted on createEvent, marked suggested
 * and not original.
 */
package app.guide.products

import android.net.Uri
import app.guide.editmedia.MediaSource
import app.guide.editmedia.ProductImageResult
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.valrivel.model.ProductLinkSearchResult
import java.io.File

class UriMediaUploader(
    private val viewModel: ProductAddViewModel,
    private val product: ProductImageResult,
    private val media: ProductLinkData
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        viewModel.createEvent.value = ProductLinkSearchResult(
            name = product.title ?: "",
            linkData = media,
            productImage = ProductImage(
                thumbnailUrl = product.thumbnailImage ?: "",
                fullSizeUrl = MediaSource.LocalFile(
                    Uri.fromFile(
                        File(uri.path!!)
                    )
                ),
                originalPhoto = false, isSuggestedImage = true
            )
        )
    }
}
