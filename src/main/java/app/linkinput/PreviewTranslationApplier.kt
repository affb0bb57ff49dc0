/*
 * Stores a translation on the media item and applies the same value, which may be null, to the
 * zoom controllers of both the surface view and the image view, keeping the two in step.
 */
package app.linkinput

import app.guide.model.ImageTransform
import app.guide.model2.MediaInfo
import com.valrivel.widget.MediaPreview

class PreviewTranslationApplier(
    val preview: MediaPreview,
    val translation: ImageTransform?,
) : (MediaInfo) -> Unit {
    override fun invoke(currentMedia: MediaInfo) {
        currentMedia.translation = translation
        preview.surfaceView.zoomController.applyTranslation(translation)
        preview.imageView.zoomController.applyTranslation(translation)
    }
}
