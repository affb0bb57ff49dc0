/*
 * Registers with Glide a loader that turns String models into AssetFileDescriptor data.
 * ThumbnailLoader may first swap each string for a local file, then the registry's
 * Uri-to-AssetFileDescriptor loader opens it.
 */
package app.glide

import android.content.res.AssetFileDescriptor
import android.net.Uri
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class AssetFileDescriptorLoaderFactory : ModelLoaderFactory<String, AssetFileDescriptor> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, AssetFileDescriptor> {
        return ThumbnailLoader(multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java))
    }

    override fun teardown() {
        // Nothing to release
    }
}
