/*
 * Registers a String-to-ParcelFileDescriptor loader with Glide. ThumbnailLoader may first map the
 * string to a local file, then the registry's Uri-to-ParcelFileDescriptor loader opens it.
 */
package app.glide

import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class ParcelFileDescriptorLoaderFactory : ModelLoaderFactory<String, ParcelFileDescriptor> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ParcelFileDescriptor> {
        return ThumbnailLoader(multiFactory.build(Uri::class.java, ParcelFileDescriptor::class.java))
    }

    override fun teardown() {
        // Nothing to release
    }
}
