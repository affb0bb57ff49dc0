package app.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import app.edit.filter.FilterType
import app.feature.creators.ImageRequestWithFallback

/**
 * Glide-free view of image loading; loadBitmap suspends and returns the decoded bitmap, while the
 * other calls load into the given view.
 */
interface ImageLoader {
    fun loadImage(request: ImageRequestWithFallback, imageView: ImageView)
    fun loadGif(uri: String?, imageView: ImageView)

    fun loadImageWithPlaceholder(uri: String?, imageView: ImageView, @DrawableRes placeholderId: Int)

    /** The name the list adapters call loadImageWithPlaceholder by. */
    fun loadPlaceholder(url: String?, view: ImageView, @DrawableRes placeholderRes: Int) =
        loadImageWithPlaceholder(url, view, placeholderRes)

    fun loadThumbnail(url: String?, imageView: ImageView, placeholder: Drawable?, mediaLoaded: (()->Unit)?)

    fun loadFilteredImage(src: String?, imageView: ImageView, @DrawableRes placeholderId: Int, url: String?, filter: FilterType, mediaLoaded: ((Drawable) -> Unit)?)

    fun loadFilteredImageWithPlaceholder(src: String?, imageView: ImageView, @DrawableRes placeholderId: Int , filter: FilterType)


    fun loadFilteredImageWithThumbnail(src: String?, imageView: ImageView, url: String?, filter: FilterType, mediaLoaded: ((Drawable) -> Unit)?)


    fun loadFilteredImageWithDrawable(src: String?,
          imageView: ImageView,
          placeholder: Drawable?,
          url: String?,
          filter: FilterType,
          isGallery: Boolean,
          mediaReady: ((Drawable) -> Unit)?)

    /**
     * Builds a request for [request.uri]; if [request.fallbackUri] loads successfully as its thumbnail,
     * it is remembered as the url to use for [request.uri] next time
     */
    fun getImageRequestBuilder(baseGlideRequest: GlideRequestBuilder<Drawable>, request: ImageRequestWithFallback): RequestBuilder<Drawable>

    /**
     * desiredSize null asks for the image at its own size rather than a scaled one.
     */
    suspend fun loadBitmap(context: Context, url: String, desiredSize: Size?): Bitmap

    companion object {
        /** The screen width that the app sets at its start, snapped to a multiple of 200 px. */
        var normalizedScreenWidth: Int = 0
    }
}
