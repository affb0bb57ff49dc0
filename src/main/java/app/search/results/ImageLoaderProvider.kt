/*
 * Supplies an ImageLoader on demand by resolving it from the Koin container reached through the
 * given component callbacks.
 */
package app.search.results

import android.content.ComponentCallbacks
import app.glide.ImageLoader
import org.koin.android.ext.android.getKoin

class ImageLoaderProvider(private val callbacks: ComponentCallbacks) :
    Function0<ImageLoader> {
    override fun invoke(): ImageLoader {
        return callbacks.getKoin().get(ImageLoader::class, null, null)
    }
}
