/*
 * Fills a fragment's argument Bundle with the thumbnail data, format, storage directory name and
 * frame style. The keys must match those StoryThumbnailFragment reads, so renaming one side alone
 * leaves that argument unfound.
 */
package app.guide.share.stories

import android.os.Bundle
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle

/**
 * Used to pass bundle to Fragment for rendering thumbnail data
 */
class ThumbnailArgsWriter(
        private val thumbnailData: StoryThumbnailData,
        private val previewFormat: PinFormat,
        private val storageDirName: String,
        private val previewStyle: FrameStyle
) : (Bundle) -> Unit {

    override operator fun invoke(bundle: Bundle) {
        bundle.putParcelable("data_1", thumbnailData)
        bundle.putSerializable("data_2", previewFormat)
        bundle.putSerializable("data_3", storageDirName)
        bundle.putSerializable("preview_style", previewStyle)
    }
}
