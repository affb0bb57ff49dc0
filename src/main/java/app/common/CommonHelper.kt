package app.common

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import app.glide.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Helpers shared by app services: loads a remote image as a bitmap of the given size.
 */
class CommonHelper(private val context: Context, private val imageLoader: ImageLoader) {

    /** The bitmap at [url] scaled to [width] x [height], or null when it can't be loaded. */
    suspend fun getBitmapFromUrl(url: String, width: Int, height: Int): Bitmap? = withContext(Dispatchers.IO) {
        try {
            imageLoader.loadBitmap(context, url, Size(width, height))
        } catch (e: Exception) {
            Timber.w(e, "Image not loaded: $url")
            null
        }
    }
}
