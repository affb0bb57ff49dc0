/*
 * Fills in media dimensions from a reported size only when either stored dimension is zero, then
 * refits the media to the preview; sizes already known are left as they are.
 */
package app.linkinput

import app.guide.model2.MediaInfo
import com.valrivel.widget.MediaPreview

class MediaInfoUpdater(
    val preview: MediaPreview
) : (Int, Int, MediaInfo) -> Unit {
    override fun invoke(width: Int, height: Int, media: MediaInfo) {
        if (media.width == 0 || media.height == 0) {
            media.width = width
            media.height = height
            MediaPreview.fitMedia(preview, media, preview.mediaView.width, preview.mediaView.height)
        }
    }
}
