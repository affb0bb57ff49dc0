/*
 * Abstract base for 2:3 preview layouts built on PreviewRenderer. It fixes the viewport at 1280 by
 * 1920, leaves frame and overlay drawing empty, returns no rect-bound text layout and reports not
 * ready. Its helper fitMediaToTexture swaps a media item's dimensions when it is turned a quarter
 * turn and places the target GlRect with fitRect for the requested aspect. It then rebuilds the
 * caller's texture matrix so the media fills that rect. Both the GlRect's model matrix and the
 * texture matrix are reset and written in place, so the caller owns them and may reuse them
 * between frames.
 */
package app.endcard.layout

import com.otaliastudios.opengl.extensions.makeIdentity
import android.graphics.RectF
import android.opengl.Matrix
import android.util.Size
import app.guide.formats.PinFormat
import app.guide.model2.Step
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.text.gl.GlTextObject

/**
 * Lays out the preview cards.
 */
abstract class TwoByThreeCardLayout(
) : PreviewRenderer() {

    /**
     * The subject of the when is the constant ASPECT_2_BY_3, so the first branch is taken and size
     * is 1280 by 1920.
     */
    val size: Size = when (PinFormat.ASPECT_2_BY_3) {
        PinFormat.ASPECT_2_BY_3 -> Size(1280, 1920)
        PinFormat.ASPECT_4_BY_5 -> Size(1080, 1296)
        PinFormat.ASPECT_16_BY_9 -> Size(1920, 1080)
        else -> Size(1080, 1920)
    }

    override val viewportSize: Size get() = size

    override fun createTextLayoutInRect(
        titleText: String,
        mediaBounds: RectF,
        cardType: Step.StepType
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? {
        // No layout is produced here; callers receive null.
        return null
    }

    override val isReady: Boolean
        get() = false

    override fun drawFrame(
        renderableMedia: RenderableItem,
        type: Step.StepType,
        mediaRect: com.otaliastudios.opengl.draw.GlRect,
        textureMatrix: FloatArray
    ) {
    }

    override fun drawOverlay(
        renderableMedia: RenderableItem,
        type: Step.StepType,
        mediaRect: com.otaliastudios.opengl.draw.GlRect,
        textureMatrix: FloatArray
    ) {
    }

    /**
     * Fits the [renderableMedia] into the [aspect] bounds. This ensures that video is centered and fills out all available space.
     * Calculates the correct transformation matrix.
     *
     * @param renderableMedia content to be rendered
     * @param mediaRect where the texture has to be rendered within NDC bounds
     * @param textureMatrix matrix that is applied on texture coordinates. Doesn't belong to RenderableItem, so needs to be returned here through call's parameter.
     * @param aspect the desired aspect ratio of the content
     */
    fun fitMediaToTexture(
        renderableMedia: RenderableItem,
        mediaRect: com.otaliastudios.opengl.draw.GlRect,
        textureMatrix: FloatArray,
        aspect: Float
    ) {
        // Items that are not RenderableContent return at once, leaving mediaRect and textureMatrix
        // exactly as the caller passed them.
        if (renderableMedia !is RenderableContent)
            return

        // Any other rotation value, including 0, adds no rotation step to the texture matrix.
        val isRotated: Boolean = renderableMedia.rotation == 90 || renderableMedia.rotation == 270
        val isUpsideDown: Boolean = renderableMedia.rotation == 180

        // For a quarter turn the stored height becomes the displayed width. For example, a
        // 1920x1080 item with rotation 90 counts as 1080 wide and 1920 high, giving contentAspect
        // 0.5625.
        val mediaWidth = if (isRotated) renderableMedia.height else renderableMedia.width
        val mediaHeight = if (isRotated) renderableMedia.width else renderableMedia.height

        val viewWidth = surfaceResolution.width
        val viewHeight = surfaceResolution.height

        val desiredWidth = viewWidth * 1f
        // The target area spans the full surface width, with its height set by aspect. A 1280-wide
        // surface with aspect 1.0 gives 1280 by 1280.
        val desiredHeight = desiredWidth / aspect

        val contentAspect = mediaWidth.toFloat() / mediaHeight

        val (scaleX, scaleY) = computeAspectScale(
            contentAspect,
            aspect,
            desiredHeight,
            viewWidth.toFloat()
        )

        val viewPos = fitRect(aspect, viewWidth.toFloat() / viewHeight)

        // Inverting the scales turns them into texture-coordinate factors: a scale of 2 becomes
        // 0.5, so only half of the texture range is sampled on that axis.
        val scaleModelX = 1 / scaleX
        val scaleModelY = 1 / scaleY

        // The offset centres the sampled window. With scaleModelX 0.5 the translation is 0.25, so
        // x coordinates run from 0.25 to 0.75.
        val translationX = (1 - scaleModelX) / 2
        val translationY = (1 - scaleModelY) / 2

        // initialize matrices
        mediaRect.modelMatrix.makeIdentity()
        // Both matrices are reset first so that no transform from an earlier call accumulates.
        textureMatrix.makeIdentity()

        mediaRect.setRect(viewPos)

        // Matrix.rotateM post-multiplies, so this rotation acts on texture coordinates after the
        // translate and scale that follow.
        if (isRotated)
            Matrix.rotateM(
                textureMatrix,
                0,
                -renderableMedia.rotation.toFloat(),
                0.0f,
                0.0f,
                1.0f
            )
        else if (isUpsideDown)
            Matrix.rotateM(
                textureMatrix,
                0,
                180f,
                0.0f,
                0.0f,
                1.0f
            )

        // translationX passes through unchanged while translationY is negated. This matches the
        // negative Y scale below, which flips the texture vertically.
        Matrix.translateM(
            textureMatrix,
            0,
            if (translationX != 0f) translationX else 0f,
            if (translationY != 0f) -translationY else 0f,
            0f
        )
        // The finished matrix is rotation times translation times scale; Z stays 1, so only the 2D
        // texture coordinates change.
        Matrix.scaleM(textureMatrix, 0, scaleModelX, -scaleModelY, 1f)

        timber.log.Timber.d(
            "Media aspect $contentAspect, desired aspect $aspect, scaleInvertedX $scaleModelX, scaleInvertedY $scaleModelY, translationX $translationX, translationY $translationY"
        )
        timber.log.Timber.d("Matrix ${textureMatrix.contentToString()}")
        timber.log.Timber.d("Matrix egloo ${com.otaliastudios.opengl.core.Egloo.IDENTITY_MATRIX.contentToString()}")
    }
}
