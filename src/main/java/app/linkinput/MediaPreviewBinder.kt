/*
 * Once media info arrives, fits the texture to the surface view's current width and height, shows
 * the media views, then runs the optional ready callback if one was given.
 */
package app.linkinput

import app.guide.model2.MediaInfo
import com.valrivel.widget.MediaPreview

class MediaPreviewBinder(
      private val preview: MediaPreview,
      private val onReady: (() -> Unit)?
) : Function1<MediaInfo, Unit> {
    override fun invoke(mediaInfo: MediaInfo) {
        MediaPreview.onTextureSizeChanged(
            preview,
            mediaInfo,
            preview.surfaceView.width,
            preview.surfaceView.height
        )
        preview.showMediaViews()
        onReady?.invoke()
    }
}
