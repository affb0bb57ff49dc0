/*
 * Builds a Glide loader that turns String models into InputStreams. It wraps the registry's
 * Uri-to-InputStream loader in ThumbnailLoader, so a string may first be swapped for a local file.
 */
package app.glide

import android.net.Uri
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class InputStreamLoaderFactory : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return ThumbnailLoader(multiFactory.build(Uri::class.java, InputStream::class.java))
    }

    override fun teardown() {
        // Nothing to release
    }
}
