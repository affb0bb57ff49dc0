/*
 * Base layout for card previews: it fixes the viewport to a canvas size and builds the texture
 * matrix that crops and rotates content media into a square window. Subclasses call
 * applyMediaMatrix from their own drawing hooks. That call resets the media rectangle's model
 * matrix and the texture matrix, so anything a caller applied before it is lost. The remaining
 * renderer hooks stay empty, report not ready or return null.
 */
package app.endcard.layout

import android.graphics.RectF
import android.opengl.Matrix
import android.util.Size
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import app.guide.formats.PinFormat
import app.guide.model2.StepType
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.PreviewAnimationConfig
import app.text.gl.GlTextObject
import com.otaliastudios.opengl.extensions.makeIdentity

abstract class CardLayout : PreviewRenderer() {

    /**
     * The subject is the fixed ASPECT_16_BY_9 constant, so this resolves to the 1920x1080 branch
     * and the other sizes are not reached.
     */
    val canvasSize: Size = when (PinFormat.ASPECT_16_BY_9) {
        PinFormat.ASPECT_2_BY_3 -> Size(1280, 1920)
        PinFormat.ASPECT_4_BY_5 -> Size(1080, 1296)
        PinFormat.ASPECT_16_BY_9 -> Size(1920, 1080)
        else -> Size(1080, 1920)
    }

    /**
     * Only a RenderableContent gets a matrix; any other item leaves both mediaRect and
     * textureMatrix exactly as they were.
     */
    fun applyMediaMatrix(renderableMedia: RenderableItem, mediaRect: MediaRect, textureMatrix: FloatArray) {
        when (renderableMedia) {
            is RenderableContent -> {
                // Quarter turns swap width and height so the aspect is measured as displayed; a
                // half turn keeps the dimensions but still needs a 180 degree texture rotation.
                val flipWH = renderableMedia.rotation == 90 || renderableMedia.rotation == 270
                val flipH = renderableMedia.rotation == 180

                val desiredAspect = PinFormat.ASPECT_SQUARE.ratio
                val mediaWidth = if (flipWH) renderableMedia.height else renderableMedia.width
                val mediaHeight = if (flipWH) renderableMedia.width else renderableMedia.height

                val outHeight = surfaceResolution.width / desiredAspect
                val mediaAspect = mediaWidth.toFloat() / mediaHeight

                val scales = computeAspectScale(mediaAspect, desiredAspect, outHeight, surfaceResolution.width.toFloat())

                val scaleX = scales.first
                val scaleY = scales.second

                val mediaBounds = fitRect(desiredAspect, surfaceResolution.width.toFloat() / surfaceResolution.height)

                // Inverting the scales gives the fraction of texture space to sample. For scaleX
                // 2, scaleInvertedX is 0.5 and translationX is (1 - 0.5) / 2 = 0.25, so the
                // sampled window spans 0.25 to 0.75 and stays centered.
                val scaleInvertedX  = 1 / scaleX
                val scaleInvertedY = 1 / scaleY

                val translationX = (1f - scaleInvertedX) / 2f
                val translationY = (1f - scaleInvertedY) / 2f

                // Both matrices are reset first so that repeated calls each frame don't stack
                // transforms.
                mediaRect.modelMatrix.makeIdentity()
                textureMatrix.makeIdentity()
                mediaRect.setRect(mediaBounds)

                // android.opengl.Matrix post-multiplies, so texture coordinates are scaled first,
                // then translated, then rotated about the origin; the negative Y scale flips the
                // image vertically.
                if(flipWH) {
                    Matrix.rotateM(textureMatrix, 0, -renderableMedia.rotation.toFloat(), 0f, 0f, 1f)
                } else if (flipH) {
                    Matrix.rotateM(textureMatrix, 0, 180f, 0f, 0f, 1f)
                }

                Matrix.translateM(
                    textureMatrix, 0,
                    if(translationX != 0f) translationX else 0f,
                    if(translationY != 0f) -translationY else 0f,
                    0f)
                Matrix.scaleM(textureMatrix, 0, scaleInvertedX, -scaleInvertedY, 1f)


                timber.log.Timber.d("Media aspect $mediaAspect, " +
                        "desired aspect $desiredAspect, " +
                        "scaleInvertedX $scaleInvertedX, " +
                        "scaleInvertedY $scaleInvertedY, " +
                        "translationX $translationX, " +
                        "translationY $translationY")
            }
            else -> {}
        }
    }

    /**
     * The viewport reports the fixed canvas size, not the surface resolution.
     */
    override val viewportSize: Size
        get() = canvasSize

    override val isReady: Boolean
        get() = false

    /**
     * Drawing hooks are left empty here; a subclass that needs frames or overlays has to override
     * them.
     */
    override fun drawFrame(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {

    }

    override fun drawOverlay(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {

    }

    /**
     * Returning null means no text layout is produced for a rect unless a subclass overrides this.
     */
    override fun createTextLayoutInRect(titleText: String, mediaBounds: RectF, cardType: StepType): Pair<GlTextObject, List<PreviewAnimationConfig>>? {
        return null
    }

}
