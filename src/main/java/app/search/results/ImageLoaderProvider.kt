package app.search.results

import android.content.ComponentCallbacks
import app.glide.ImageLoader

/**
 * Resolves the ImageLoader for the given component, on the first read of the lazy.
 */
class ImageLoaderProvider(private val callbacks: ComponentCallbacks) :
    Function0<ImageLoader> {
    override fun invoke(): ImageLoader {
        return x.a.a.a.v0.m.u.m0(callbacks).b.b(ImageLoader::class, null, null)
    }
}
