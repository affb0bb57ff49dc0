/*
 * Holds a media file's id, optional URI and type, duration and thumbnail source, plus two shared
 * constants.
 */
package app.guide.model2

import android.net.Uri
import app.guide.model.MediaType
import com.valrivel.android.R

data class FileModel(
    val id: Long,
    val path: Uri?,
    val type: MediaType?,
    val duration: Long,
    val thumbnail: ThumbnailSource
) {
    companion object {
        @JvmField
        val NONE: FileModel? = null

        /**
         * FOLDER has id -1, no path or type, zero duration and a folder drawable; NONE is plain
         * null.
         */
        @JvmField
        val FOLDER =
            FileModel(
                -1,
                null,
                null,
                0,
                ThumbnailSource.ResourceSource(R.drawable.ic_baseline_folder_open_24)
            )
    }
}
