/*
 * A Glide string loader that first asks FileManager for a local file matching the model and loads
 * that instead when one exists. The string then goes to the parent StringLoader, which turns it
 * into a Uri for the wrapped loader.
 */
package app.glide

import android.net.Uri
import app.files.FileManager
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.StringLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ThumbnailLoader<Data> constructor(
    uriLoader: ModelLoader<Uri, Data>
) : StringLoader<Data>(uriLoader), KoinComponent {

    private val uriResolver by inject<FileManager>()

    override fun handles(model: String): Boolean {
        return true
    }

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<Data>? {
        val isThumbnail = options.get(THUMBNAIL_OPTION)
        // Empty models and models starting with "file" skip the lookup and load as given.
        val realUri = if (model.isEmpty() || model.startsWith("file")) {
            null
        } else {
            // options.get is nullable, so only an explicit true requests the thumbnail.
            uriResolver.findExistingFile(model, isThumb = isThumbnail == true)
        }
        val newModel = if (realUri != null) {
            Timber.d("Replacing $model\nwith:$realUri")
            realUri.toString()
        } else {
            model
        }
        return super.buildLoadData(newModel, width, height, options)
    }

    companion object {

        @JvmField
        val THUMBNAIL_OPTION: Option<Boolean> = Option.memory("isThumbnail", false)
    }
}
