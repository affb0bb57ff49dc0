/*
 * Thumbnail source for a place, held either as a Uri or an in-memory Bitmap.
 */
package app.guide.linkedaction

import android.graphics.Bitmap
import android.net.Uri

sealed class Thumbnail {
    data class UriThumbnail(val uri: Uri) : Thumbnail()
    data class BitmapThumbnail(val bitmap: Bitmap) : Thumbnail()
}
