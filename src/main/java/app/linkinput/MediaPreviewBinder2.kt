package app.linkinput

import app.guide.model.ImageTransform
import app.guide.model2.MediaInfo
import com.valrivel.widget.MediaPreview

class MediaPreviewBinder2(
    val preview: MediaPreview,
    val mediaSource: ImageTransform?,
) : (MediaInfo) -> Unit {
    override fun invoke(currentMedia: MediaInfo) {
        // The same transform goes to the model and both views so all three match.
        currentMedia.translation = mediaSource
        preview.surfaceView.zoomController.applyTranslation(mediaSource)
        preview.imageView.zoomController.applyTranslation(mediaSource)
    }
}
