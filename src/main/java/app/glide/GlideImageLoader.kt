/*
 * Implements ImageLoader on Glide, loading urls into ImageViews with optional placeholders,
 * thumbnails, lookup-table filters and load callbacks. A shared LRU map stores, for a requested
 * url, a fallback url that has already loaded. Every load except loadGif first swaps the requested
 * url for that entry when one exists. getImageRequestBuilder fills the map when a fallback
 * thumbnail succeeds, and buildRequest is the common base for the filtered loaders. loadBitmap is
 * the only loader that hands back a Bitmap instead of writing into a view.
 */
package app.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.collection.LruCache
import app.filter.transform.LookUpTableTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valrivel.widget.zoom.ZoomImageView
import app.edit.filter.FilterType
import app.feature.creators.ImageRequestWithFallback

class GlideImageLoader : ImageLoader {

    /**
     * key - image desired url
     * value - actual thumbnail/poster url
     */
    val cache = LruCache<String, String>(500)

    /**
     * The asDrawable builder is only a template; getImageRequestBuilder clones it before adding
     * anything.
     */
    override fun loadImage(request: ImageRequestWithFallback, imageView: ImageView) {
        val requestBuilder = GlideApp.with(imageView.context).asDrawable()
        getImageRequestBuilder(requestBuilder, request).into(imageView)
    }

    /**
     * GIFs bypass the url cache and load the uri exactly as given.
     */
    override fun loadGif(uri: String?, imageView: ImageView) {
        GlideApp.with(imageView.context).asGif().load(uri).into(imageView)
    }

    /**
     * The same resource is shown while loading and on failure.
     */
    override fun loadImageWithPlaceholder(uri: String?, imageView: ImageView, @DrawableRes placeholderId: Int) {
        GlideApp.with(imageView.context)
            .load(getCachedUrl(uri) ?: uri)
            .placeholder(placeholderId)
            .error(placeholderId)
            .into(imageView)
    }

    /**
     * Returning false from both callbacks still lets Glide put the drawable or error image into
     * the view. mediaLoaded fires once on either outcome.
     */
    override fun loadThumbnail(url: String?, imageView: ImageView, placeholder: Drawable?, mediaLoaded: (() -> Unit)?) {
        var builder = GlideApp.with(imageView.context)
            .load(getCachedUrl(url) ?: url)
            .placeholder(placeholder)
            .dontAnimate()
            .dontTransform()

        builder = builder.set(ThumbnailLoader.THUMBNAIL_OPTION, true)

        if (mediaLoaded != null) {
            builder = builder.addListener(object: DrawableRequestListener() {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    mediaLoaded()
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    mediaLoaded()
                    return false
                }
            })
        }

        builder.into(imageView)
    }

    /**
     * submit().get() blocks the current thread until Glide finishes and throws if the load fails,
     * so callers must run this off the main thread. With no desiredSize, Glide decodes at the
     * source size.
     */
    override suspend fun loadBitmap(context: Context, url: String, desiredSize: Size?): Bitmap {
        val request = GlideApp.with(context).asBitmap()
            .load(getCachedUrl(url) ?: url)

        val bitmap = if (desiredSize == null) {
            request.submit().get()
        } else {
            request.submit(desiredSize.width, desiredSize.height)
                .get()
        }

        return bitmap
    }

    /**
     * The lookup-table transform is added after buildRequest's dontTransform, so it is kept.
     * FilterType.Original skips it and loads the image unchanged.
     */
    override fun loadFilteredImage(src: String?, imageView: ImageView, @DrawableRes placeholderId: Int, url: String?, filter: FilterType, mediaLoaded: ((Drawable) -> Unit)?) {
        val builder = buildRequest(src, imageView, url, mediaLoaded)
            .let {
                if (filter != FilterType.Original) {
                    val transformation = LookUpTableTransformation(filter)

                    it.transform(transformation)
                }
                else {
                    it
                }
            }
            .placeholder(placeholderId)
            .error(placeholderId)
        builder.into(imageView)
    }

    override fun loadFilteredImageWithPlaceholder(src: String?, imageView: ImageView, @DrawableRes placeholderId: Int, filter: FilterType) {
        loadFilteredImage(src, imageView, placeholderId, null, filter, null)
    }

    override fun loadFilteredImageWithThumbnail(src: String?, imageView: ImageView, url: String?, filter: FilterType, mediaLoaded: ((Drawable) -> Unit)?) {
        // Passes 0 as the placeholder id, which Glide treats as no placeholder and no error image.
        loadFilteredImage(src, imageView, 0, url, filter, mediaLoaded)
    }


    override fun loadFilteredImageWithDrawable(src: String?,
                   imageView: ImageView,
                   placeholder: Drawable?,
                   url: String?,
                   filter: FilterType,
                   isGallery: Boolean,
                   mediaReady: ((Drawable) -> Unit)?) {
        val request = buildRequest(src, imageView, url, mediaReady)
        if (isGallery) {
            request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        val result = if (filter != FilterType.Original) {

            val transformation = LookUpTableTransformation(filter)

            request.transform(transformation)
        }
        else {
            request
        }

        result.placeholder(placeholder)
        result.error(placeholder)

        result.into(imageView)
    }

    /**
     * Example: with uri A, fallback B and an empty cache, A loads with B as its thumbnail, and
     * once B is ready the cache maps A to B. The next call finds B, loads it directly and adds no
     * thumbnail.
     */
    override fun getImageRequestBuilder(baseGlideRequest: GlideRequestBuilder<Drawable>,
                   request: ImageRequestWithFallback): RequestBuilder<Drawable> {
        val cachedUrl = getCachedUrl(request.uri)

        // Cloning keeps the caller's base builder free of this request's url, size and listeners,
        // so it can be reused, as the thumbnail below does.
        var result = baseGlideRequest
                .clone()
                .load(cachedUrl ?: request.uri)
                .override(request.width, request.height)

        request
            .placeholder
            ?.let { placeholder ->
                result = result.placeholder(placeholder)
            }

        if (request.mediaLoaded != null) {
            result = result.addListener(object : DrawableRequestListener() {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    request.mediaLoaded.invoke()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    request.mediaLoaded.invoke()
                    return false
                }
            })
        }

        // The thumbnail request has fallbackUri set to null, so the recursive call adds no further
        // thumbnail and stops after one level.
        if (cachedUrl == null && request.fallbackUri != null)  {
            val thumbnailRequest = ImageRequestWithFallback(
                uri = request.fallbackUri,
                fallbackUri = null,
                placeholder = request.placeholder,
                width = request.width,
                height = request.height
            )
            // listener() replaces any listeners set by the recursive call instead of adding one,
            // so only the caching callback stays on the thumbnail.
            val thumbnail = baseGlideRequest.clone()
                    .run { getImageRequestBuilder(this, thumbnailRequest) }
                    .run {
                        // If we successfully load poster / thumbnail for [request.uri]
                        // we should add it to the cache to load image next time without RTT
                        listener(object: DrawableRequestListener() {
                            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                synchronized(cache) {
                                    cache.put(request.uri, request.fallbackUri)
                                }
                                return false
                            }

                        })
                    }

            result.thumbnail(thumbnail)
        }

        return result
    }

   /**
    * Returns null for a null url or a cache miss; callers then use the url they were given.
    */
   fun getCachedUrl(url: String?): String? {
       return url?.let {
            synchronized(cache) {
                cache[it]
            }
        }
    }

   /**
    * Starts from the cached or given src with no animation and no transformations. A non-null url
    * becomes a thumbnail request.
    */
   fun buildRequest(src: String?, view: ImageView, url: String?, mediaReady: ((Drawable) -> Unit)?): RequestBuilder<Drawable> {
        val cachedUrl = getCachedUrl(src)

        var builder = GlideApp.with(view.context)
            .load(cachedUrl ?: src)
            .dontAnimate()
            .dontTransform()

        if (url != null) {
            val thumbnail = Glide.with(view.context)
                .load(url)
                .set(ThumbnailLoader.THUMBNAIL_OPTION, true)
                .dontAnimate()
                .dontTransform()
                .listener(object : DrawableRequestListener() {
                    override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        // mediaReady can therefore be called twice per load: first with the
                        // thumbnail drawable, then with the full image.
                        mediaReady?.invoke(resource)

                        // Returning true tells Glide the resource was handled. For a
                        // ZoomImageView, Glide does not set it on the view and only the callback
                        // receives it; other views get it as usual.
                        return view is ZoomImageView
                    }
                })

            builder = builder.thumbnail(thumbnail)
        }

        if (mediaReady != null) {

            // With a callback, the full image is neither read from nor kept in Glide's memory
            // cache.
            builder = builder
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .addListener(object : DrawableRequestListener() {
                    override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        mediaReady(resource)

                        return view is ZoomImageView
                    }

                })

        }

        return builder
    }
}
