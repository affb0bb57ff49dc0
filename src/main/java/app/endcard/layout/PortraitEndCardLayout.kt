/*
 * Lays out a portrait end card. The media is fitted to the 9:8 format ratio and shifted toward y =
 * 1, while the name is placed up from y = -1 and the social handles stack in rows, each paired
 * with an icon glyph. Placing media is always a two-step process: applyMediaTransform or fitRect
 * sizes the rectangle first, and then a vertical model-matrix translation is taken from its
 * bounds, so those bounds must be read after sizing. Text comes from textRenderer, sized by
 * previewLayoutConfig and coloured from theme. layoutLayers keeps a running height so that handles
 * past the available space are dropped. The name fades in, while handles and icons slide.
 */
package app.endcard.layout

import kotlin.math.roundToInt
import app.util.boundsOf
import com.otaliastudios.opengl.extensions.scaleY
import com.otaliastudios.opengl.extensions.translate
import com.otaliastudios.opengl.extensions.makeIdentity
import android.graphics.RectF
import android.opengl.Matrix
import android.text.Layout
import app.gl.effect.DrawableSnapshot
import app.guide.fontselector.FontType
import app.guide.formats.PinFormat
import app.guide.model2.StepType
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import app.util.ViewUtils
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import kotlin.math.abs

/**
 * End card layout that shows the media at a 9:8 aspect ratio along with a name
 * and a list of social handles.
 */
class PortraitEndCardLayout : AbstractMediaRenderer() {

    /**
     * This is a constant true that isReady returns, so this layout always reports itself ready.
     */
    private val fixedAspect: Boolean = true

    override val isReady: Boolean get() = fixedAspect

    override fun drawFrame(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        // The format height is divided by this value. For a format 9 wide and 16 high, the desired
        // aspect is 9 / (16 / 3) = 27/16, about 1.69, a box a third as tall as the format.
        val imageHeight = 3f

        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            textureMatrix = textureMatrix,
            desiredAspect = PinFormat.ASPECT_9_BY_16.run { width / (height / imageHeight) }
        )

        // The bounds are read after the fit has sized the rectangle. The shift is top minus one,
        // so a top of 0.4 gives a translation of -0.6.
        val frameBounds = mediaRect.boundsOf()
        val verticalOffset = -1f + frameBounds.top
        mediaRect.modelMatrix.translate(0f, verticalOffset, 0f)
    }

    override fun drawOverlay(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        // The overlay reuses the frame placement, so both get the same fit and the same shift.
        drawFrame(
            renderableMedia = renderableMedia,
            type = type,
            mediaRect = mediaRect,
            textureMatrix = textureMatrix
        )
    }

    override fun drawBackground(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        // On the end card step the background collapses to a zero-size rectangle and gets no
        // texture transform.
        if (type == StepType.END_CARD) {
            mediaRect.setRect(0f, 0f, 0f, 0f)
            return
        }
        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            textureMatrix = textureMatrix,
            desiredAspect = PinFormat.ASPECT_9_BY_8.ratio
        )
        // The shift is one minus the top edge measured after the 9:8 fit, so a top of 0.5 gives
        // +0.5. bindCover applies the same shift to the cover.
        val offsetBottom = 1f - mediaRect.boundsOf().top
        mediaRect.modelMatrix.translate(0f, offsetBottom, 0f)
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
            desiredAspect = PinFormat.ASPECT_9_BY_8.ratio
        )
    }

    override fun applyCoverTransform(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        mediaTransformationMatrix: FloatArray
    ) {
        val content = renderableMedia as? RenderableMediaItem ?: return
        // The fixed 9:8 ratio is the source ratio instead of the surface's. Below, w is the height
        // of a 9:8 box as wide as the surface, and h is the surface width.
        val ratio = PinFormat.ASPECT_9_BY_8.ratio

        val (scaleX, scaleY) = computeAspectScale(
            surfaceRatio = content.width.toFloat() / content.height.toFloat(),
            sourceRatio = ratio,
            w = surfaceResolution.width / ratio,
            h = surfaceResolution.width.toFloat()
        )
        val scaleXInv = 1f / scaleX
        val scaleYInv = 1f / scaleY

        // Translating and then scaling maps t to inv*t + (1-inv)/2, keeping the crop centred: a
        // factor of 4/3 gives inv 0.75 and a window of 0.125..0.875.
        Matrix.translateM(mediaTransformationMatrix, 0, (1f - scaleXInv) / 2f, (1f - scaleYInv) / 2f, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleXInv, scaleYInv, 1f)
    }

    override fun createTextLayoutInRect(
        titleText: String,
        mediaBounds: RectF,
        cardType: StepType
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? {
        // The end card step gets no title, so callers must handle null.
        if (cardType == StepType.END_CARD) return null

        // Ninety percent of the normalized height of 330 becomes the title's box height.
        val paddedWidth = heightToNormalized(330f) * 0.9f
        val titleInstance = textRenderer.renderText(
            textElementType = TextElementType.Title,
            text = titleText,
            minFontSize = 14f,
            maxFontSize = previewLayoutConfig.maxTextSizePx,
            fontType = FontType.findFont(theme.label),
            textColor = theme.position,
            boxHeight = paddedWidth.roundToInt(),
            padding = widthToNormalized(100f).toInt(),
            convertToSpLocal = false
        )
        val scaledMatrix = titleInstance.bounds.modelMatrix
        // This squeezes the title's model matrix to one sixth of its height, on top of whatever
        // transform renderText left on it.
        scaledMatrix.scaleY(0.16666666f)

        return Pair(titleInstance, listOf(PreviewAnimationConfig()))
    }

    override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        // Running total of handle heights and separations. Because it is an Int, each fractional
        // separation is truncated when added.
        var occupiedHeight = 0
        // Rows start at -1 plus the configured top margin converted to surface height.
        val positionOffsetY = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx)) + -1f
        // Space left for handles: the surface height minus the start position scaled back to
        // pixels.
        val substractValue = surfaceResolution.height - scaleToHeight(positionOffsetY)
        val generatedTextObjects = ArrayList<GlTextObject>()
        val spaceBetweenElements = heightToNormalized(previewLayoutConfig.endCardSocialHandleHeightPx)
        // The text width allowance is the difference between the two horizontal margins, widened
        // below by the 150 margin.
        val maxSocialTextWidth = previewLayoutConfig.endCardSocialHandleHorizontalMarginPx - previewLayoutConfig.endCardNameHorizontalMarginPx

        for (socialItem in socialItems) {
            val margin = 150f
            val spaceBetween = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
            val offsetY = viewportToSurfaceHeight(occupiedHeight.toFloat())

            // The minimum and maximum font sizes are equal, so every handle is drawn at one fixed
            // size.
            val handleText = textRenderer.renderText(
                textElementType = TextElementType.EndCardSocialHandle,
                text = socialItem.value,
                maxFontSize = previewLayoutConfig.endCardSocialHandleTextSizePx,
                minFontSize = previewLayoutConfig.endCardSocialHandleTextSizePx,
                fontType = FontType.findFont(theme.description),
                textColor = theme.position,
                alignment = Layout.Alignment.ALIGN_NORMAL,
                boxHeight = spaceBetweenElements.toInt(),
                padding = widthToNormalized(maxSocialTextWidth + margin).toInt(),
                convertToSpLocal = false
            )
            val handleBounds = handleText.bounds.boundsOf()
            val handleOffsetY = offsetY + positionOffsetY
            val handleOffsetX = 0f
            // Each handle is lifted by half its own height onto its row offset.
            handleText.bounds.modelMatrix.translate(
                x = handleOffsetX,
                y = abs(handleBounds.height() / 2f) + handleOffsetY,
                z = 0f
            )

            // The height is added before the check, so a handle whose own extent passes the limit
            // is dropped. Since occupiedHeight only grows, every later handle is dropped too,
            // though each is still rendered. With a limit of 800, handles of 300 and a separation
            // of 20 give 320 and 640, which are kept, and 960, which is dropped.
            occupiedHeight += spaceBetween.toInt() + handleText.height
            if (occupiedHeight >= substractValue) continue
            generatedTextObjects.add(handleText)

            // The glyph comes from the icon font and gets the same y as its handle, so both share
            // a row. A dropped handle gets no icon.
            val socialIcon = textRenderer.renderText(
                textElementType = TextElementType.EndCardSocialIcon,
                text = socialItem.socialType.fontIconUnicode,
                maxFontSize = previewLayoutConfig.endCardSocialHandleIconSizePx,
                minFontSize = previewLayoutConfig.endCardSocialHandleIconSizePx,
                fontType = FontType.FontelloEndCardIcon,
                textColor = theme.position,
                padding = widthToNormalized(margin).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                convertToSpLocal = false
            )

            socialIcon.bounds.modelMatrix.translate(
                x = handleOffsetX,
                y = abs(handleBounds.height() / 2f) + handleOffsetY,
                z = 0f
            )
            generatedTextObjects.add(socialIcon)
        }

        // The output alternates handle and icon for each kept item, each paired with the same
        // slide transitions.
        return generatedTextObjects.map { Pair(it, slideXTransitions) }
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val nameTextObject = textRenderer.renderText(
            textElementType = TextElementType.EndCardName,
            text = titleText,
            minFontSize = 14f,
            maxFontSize = previewLayoutConfig.endCardNameTextSizePx,
            fontType = FontType.findFont(theme.description),
            textColor = theme.position,
            alignment = Layout.Alignment.ALIGN_NORMAL,
            padding = widthToNormalized(150f).toInt(),
            boxHeight = widthToNormalized(previewLayoutConfig.endCardNameHeightPx).toInt(),
            convertToSpLocal = false
        )

        val nameBounds = nameTextObject.bounds.boundsOf()
        // The name starts at -1 plus its configured top margin and is lifted by half its own
        // height, the same scheme used for the handle rows.
        val verticalOffset = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))
        nameTextObject.bounds.modelMatrix.translate(
            x = 0f,
            y = abs(nameBounds.height() / 2f) + -1f + verticalOffset,
            z = 0f
        )

        // This is never null here, and the name is paired with fade transitions.
        return Pair(nameTextObject, fadeTransitions)
    }

    override fun createCoverAnimations(
        renderableMedia: RenderableItem
    ): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> = emptyList()

    override fun createCoverAnimationList(
        renderableMedia: RenderableItem
    ): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> = emptyList()

    override fun splitTextLines(text: String): List<GlTextObject> {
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

    override fun createTextAnimations(
        stepText: String
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? = null

    override fun drawLayer(
        renderableMedia: RenderableItem,
        mediaBounds: RectF
    ) { /* intentionally empty */ }

    override fun drawTextureRect(
        renderableMedia: RenderableItem,
        mediaBounds: RectF
    ) { /* intentionally empty */ }

    override fun bindCover(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect
    ) {
        if (renderableMedia !is RenderableMediaItem) return
        // A 9:8 box is fitted to the surface ratio. After the matrix is reset, the box is shifted
        // by one minus its top, matching drawBackground's placement.
        val coverBounds = fitRect(
            aspectRatio = PinFormat.ASPECT_9_BY_8.ratio,
            surfaceRatio = surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat()
        )

        mediaRect.modelMatrix.makeIdentity()
        mediaRect.setRect(coverBounds)

        val frameBounds = mediaRect.boundsOf()
        mediaRect.modelMatrix.translate(0f, 1f - frameBounds.top, 0f)
    }
}
