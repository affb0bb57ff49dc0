/*
 * Applies a media item's filter, its fit to the preview's current view size, and its playback
 * frame rate to the preview, using the source rate when no target rate is set. Stickers are
 * cleared and reapplied only when a sticker source exists.
 */
package app.linkinput

import app.guide.model2.MediaInfo
import com.valrivel.widget.MediaPreview

class MediaInfoBinder(
    val preview: MediaPreview
) : (MediaInfo) -> Unit {
    override fun invoke(currentMedia: MediaInfo) {
        preview.applyFilter(currentMedia.filter)
        MediaPreview.fitMedia(preview, currentMedia, preview.mediaView.width, preview.mediaView.height)
        preview.setPlaybackFrameRate(
            currentMedia.frameRate,
            currentMedia.targetFrameRate ?: currentMedia.frameRate
        )
        if (currentMedia.stickerSource != null) {
            preview.stickerLayer.clear()
            MediaPreview.applyStickers(preview, currentMedia.stickers)
        }
    }
}
