/*
 * Places a media item for the end card across the surface, with no text and no cover animations.
 * The background and cover draw calls both hand the media to applyMediaTransform with the 9:16
 * format ratio. applyCoverTransform crops the texture coordinates around their centre. bindCover
 * resets the media rectangle to one fitted with the surface's own ratio. Every text and animation
 * factory returns null or an empty list, so callers get nothing to lay out or animate.
 */
package app.endcard.layout

import com.otaliastudios.opengl.extensions.makeIdentity
import android.graphics.RectF
import android.opengl.Matrix
import app.gl.effect.DrawableSnapshot
import app.guide.formats.PinFormat
import app.guide.model2.StepType
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.util.ViewUtils
import com.otaliastudios.opengl.draw.GlRect as MediaRect

/**
 * End card layout that fits the media to the whole surface and draws no text.
 */
class LandscapeEndCardLayout : AbstractMediaRenderer() {

    override fun drawLayer(
        renderableMedia: RenderableItem,
        mediaBounds: RectF
    ) { /* intentionally empty */ }

    override fun drawTextureRect(
        renderableMedia: RenderableItem,
        mediaBounds: RectF
    ) { /* intentionally empty */ }

    /**
     * The step type is ignored, so every step gets the same 9:16 fit as applyCover, the end card
     * step included.
     */
    override fun drawBackground(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            textureMatrix = textureMatrix,
            desiredAspect = PinFormat.ASPECT_9_BY_16.ratio
        )
    }

    override fun applyCover(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            textureMatrix = textureMatrix,
            desiredAspect = PinFormat.ASPECT_9_BY_16.ratio
        )
    }

    override fun applyCoverTransform(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        mediaTransformationMatrix: FloatArray
    ) {
        // Only media items carry the width and height the scale needs; for any other item the
        // texture matrix is left unchanged.
        val renderableMediaItem = renderableMedia as? RenderableMediaItem ?: return
        // computeAspectScale weighs the media's own ratio against the surface's ratio and returns
        // one factor for each axis.
        val (scaleX, scaleY) = computeAspectScale(
            surfaceRatio = renderableMediaItem.width.toFloat() / renderableMediaItem.height.toFloat(),
            sourceRatio = surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat(),
            w = surfaceResolution.height.toFloat(),
            h = surfaceResolution.width.toFloat()
        )
        // Inverting a factor gives the share of the texture sampled on that axis: a factor of 2
        // keeps half of it.
        val scaleXInv = 1f / scaleX
        val scaleYInv = 1f / scaleY

        // Translating and then scaling maps a coordinate t to inv*t + (1-inv)/2, which keeps the
        // sampled window centred: with inv 0.5, coordinates 0..1 map to 0.25..0.75. In the other
        // order the offset would be 0.125 and the window would sit off centre.
        Matrix.translateM(mediaTransformationMatrix, 0, (1f - scaleXInv) / 2f, (1f - scaleYInv) / 2f, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleXInv, scaleYInv, 1f)
    }

    /**
     * Returns no text objects for any list, so no social handles are laid out for this card.
     */
    override fun layoutLayers(
        socialItems: List<SocialMediaItem>
    ): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        return emptyList()
    }

    override fun createTextLayout(
        text: String,
        renderableMedia: RenderableContent
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? = null

    override fun createTextLayoutWithBounds(
        titleText: String,
        renderableMedia: RenderableContent,
        mediaBounds: RectF
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? = null

    override fun createLayout(
        titleText: String
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? = null

    override fun createCoverAnimations(
        renderableMedia: RenderableItem
    ): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> = emptyList()

    override fun createCoverAnimationList(
        renderableMedia: RenderableItem
    ): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> = emptyList()

    override fun splitTextLines(text: String): List<GlTextObject> {
        return emptyList()
    }

    override fun createTextAnimations(
        stepText: String
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? = null

    override fun bindCover(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect
    ) {
        if (renderableMedia !is RenderableMediaItem) return
        // Both arguments are the surface's own ratio, so the rectangle follows the surface shape
        // rather than the media's.
        val coverBounds = fitRect(
            aspectRatio = surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat(),
            surfaceRatio = surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat()
        )

        // Resetting the model matrix first means no earlier translation or scale moves the new
        // rectangle.
        mediaRect.modelMatrix.makeIdentity()
        mediaRect.setRect(coverBounds)
    }
}
