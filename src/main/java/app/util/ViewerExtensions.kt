package app.util

import android.view.View
import android.widget.ImageView
import app.glide.ImageLoader

/** The non-blank parts joined by a space, e.g. "2" and "cups" give "2 cups"; null when none is left. */
fun joinNonEmpty(parts: Array<String?>): String? =
    parts.filterNot { it.isNullOrBlank() }.joinToString(" ").ifEmpty { null }

/** Shows a product's media: its thumbnail where it has one (a video's frame), else the image at uri. */
fun ImageLoader.loadMedia(uri: String, imageView: ImageView, thumbnailUri: String?, listener: (() -> Unit)?) =
    loadThumbnail(thumbnailUri ?: uri, imageView, null, listener)

/** Hands action from any thread to this view's UI thread queue. */
fun View.postOnUiThread(action: () -> Unit) {
    post(action)
}
