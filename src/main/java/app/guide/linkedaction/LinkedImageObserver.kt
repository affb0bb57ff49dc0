/*
 * Observer that renders a Thumbnail into the owner fragment's linked-place image card. A usable
 * bitmap is set directly, a URI is passed to the image loader as a string, and anything else hides
 * the card.
 */
package app.guide.linkedaction

import android.view.View
import app.util.loadImage

class LinkedImageObserver(private val owner: LinkedActionMenuFragment) :
    (Thumbnail?) -> Unit {

    override fun invoke(thumbnail: Thumbnail?) {
        when (thumbnail) {
            is Thumbnail.BitmapThumbnail -> {
                // A recycled bitmap cannot be drawn, so it is handled like a missing thumbnail:
                // the card is hidden and null is passed to the loader.
                if (!thumbnail.bitmap.isRecycled) {
                    owner.binding.linkedPlaceLayout.imageCard.visibility = View.VISIBLE
                    owner.binding.linkedPlaceLayout.image.setImageBitmap(thumbnail.bitmap)
                } else {
                    owner.binding.linkedPlaceLayout.imageCard.visibility = View.GONE
                    owner.imageLoader.loadImage(null, owner.binding.linkedPlaceLayout.image)
                }
            }
            is Thumbnail.UriThumbnail -> {
                owner.binding.linkedPlaceLayout.imageCard.visibility = View.VISIBLE
                owner.imageLoader.loadImage(
                    thumbnail.uri.toString(),
                    owner.binding.linkedPlaceLayout.image
                )
            }
            else -> {
                // Reached for a null thumbnail, which fetchLocationDetails posts when the place
                // has no images.
                owner.binding.linkedPlaceLayout.imageCard.visibility = View.GONE
                owner.imageLoader.loadImage(null, owner.binding.linkedPlaceLayout.image)
            }
        }
    }

}
