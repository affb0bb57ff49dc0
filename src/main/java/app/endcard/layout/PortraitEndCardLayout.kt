package app.endcard.layout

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
import render.core.MediaRect
import kotlin.math.abs

/**
 * End card layout that shows the media at a 9:8 aspect ratio along with a name
 * and a list of social handles.
 */
class PortraitEndCardLayout : AbstractMediaRenderer() {

    /**
     * Never reassigned, so isReady() always returns true.
     */
    private val fixedAspect: Boolean = true

    override fun isReady(): Boolean = fixedAspect

    override fun drawFrame(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        // Divides the format height, so the expected ratio is three times the format's
        // width/height. A width of 9 and height of 16 gives 9 / (16 / 3) = 1.6875.
        val imageHeight = 3f

        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            matrix = textureMatrix,
            expectedRatio = PinFormat.ASPECT_9_BY_16.run { width / (height / imageHeight) }
        )

        // Read the bounds after applyMediaTransform, since that call may have moved them.
        val frameBounds = mediaRect.asRectF()
        // Shifts by (top - 1). For example, top 0.5 gives -0.5 and top 1 gives no shift.
        val verticalOffset = -1f + frameBounds.top
        ViewUtils.translateMatrix(mediaRect.matrix, 0f, verticalOffset, 0f, 5)
    }

    override fun drawOverlay(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        // Overlay and frame share one transform, so changing drawFrame changes the overlay too.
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
        // End-card steps collapse the rect to zero size and skip the media transform entirely.
        if (type == StepType.END_CARD) {
            mediaRect.setBounds(0f, 0f, 0f, 0f)
            return
        }
        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            matrix = textureMatrix,
            expectedRatio = PinFormat.ASPECT_9_BY_8.ratio()
        )
        // Shifts by (1 - top). For example, top 0.25 gives 0.75 and top 1 gives no shift.
        val offsetBottom = 1f - mediaRect.asRectF().top
        ViewUtils.translateMatrix(mediaRect.matrix, 0f, offsetBottom, 0f, 5)
    }

    override fun applyCover(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        applyMediaTransform(
            renderableMedia = renderableMedia,
            mediaRect = mediaRect,
            matrix = textureMatrix,
            expectedRatio = PinFormat.ASPECT_9_BY_8.ratio()
        )
    }

    override fun applyCoverTransform(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        mediaTransformationMatrix: FloatArray
    ) {
        // Non-media items leave the matrix untouched.
        val content = renderableMedia as? RenderableMediaItem ?: return
        val ratio = PinFormat.ASPECT_9_BY_8.ratio()

        // The target width is the full surface width and its height is derived from the 9:8 ratio,
        // so the crop depends only on the surface width.
        val (scaleX, scaleY) = computeAspectScale(
            sourceRatio = content.width.toFloat() / content.height.toFloat(),
            targetRatio = ratio,
            targetHeight = surfaceResolution.width / ratio,
            targetWidth = surfaceResolution.width.toFloat()
        )
        val scaleXInv = 1f / scaleX
        val scaleYInv = 1f / scaleY

        // translateM then scaleM maps texture coordinate u to (1 - s) / 2 + s * u. With s = 0.8
        // that samples 0.1..0.9, a centered crop.
        Matrix.translateM(mediaTransformationMatrix, 0, (1f - scaleXInv) / 2f, (1f - scaleYInv) / 2f, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleXInv, scaleYInv, 1f)
    }

    override fun createTextLayoutInRect(
        titleText: String,
        mediaBounds: RectF,
        cardType: StepType
    ): Pair<GlTextObject, List<PreviewAnimationConfig>>? {
        // End-card steps get no title.
        if (cardType == StepType.END_CARD) return null

        // 90% of the normalized 330-unit height.
        val paddedWidth = heightToNormalized(330f) * 0.9f
        val titleInstance = textRenderer.renderText(
            elementType = TextElementType.Title,
            text = titleText,
            fontSize = 14f,
            heightHint = heightToNormalized(previewLayoutConfig.titleX),
            fontType = FontType.findFont(theme.titleFont),
            textColor = theme.textColor,
            maxWidth = ViewUtils.toPixels(paddedWidth),
            maxHeight = widthToNormalized(100f).toInt(),
            isBold = false
        )
        val scaledMatrix = titleInstance.bounds.matrix
        // Scales only the Y axis to 1/6 after rendering, so the text keeps its rendered width.
        ViewUtils.scaleMatrixY(scaledMatrix, 0.16666666f)

        return Pair(titleInstance, ViewUtils.singletonList(PreviewAnimationConfig()))
    }

    override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        // Grows for every item, including ones that end up skipped.
        var occupiedHeight = 0
        val positionOffsetY = normalizeHeight(heightToNormalized(previewLayoutConfig.socialTopOffset)) + -1f
        // Pixel height left below the social block's top offset. Items are dropped once they would
        // reach it.
        val substractValue = surfaceResolution.height - scaleToHeight(positionOffsetY)
        val generatedTextObjects = ArrayList<GlTextObject>()
        val spaceBetweenElements = heightToNormalized(previewLayoutConfig.socialTextY)
        val maxSocialTextWidth = previewLayoutConfig.cardWidth - previewLayoutConfig.sideMargin

        for (socialItem in socialItems) {
            val margin = 150f
            val spaceBetween = heightToNormalized(previewLayoutConfig.socialGap)
            // Uses the height accumulated before this item, so the first item sits at the top
            // offset.
            val offsetY = normalizeHeight(occupiedHeight.toFloat())

            val handleText = textRenderer.renderText(
                elementType = TextElementType.EndCardSocialHandle,
                text = socialItem.value,
                heightHint = heightToNormalized(previewLayoutConfig.handleSize),
                fontSize = heightToNormalized(previewLayoutConfig.handleSize),
                fontType = FontType.findFont(theme.bodyFont),
                textColor = theme.textColor,
                alignment = Layout.Alignment.ALIGN_NORMAL,
                maxWidth = spaceBetweenElements.toInt(),
                maxHeight = widthToNormalized(maxSocialTextWidth + margin).toInt(),
                isBold = false
            )
            val handleBounds = handleText.bounds.asRectF()
            val handleOffsetY = offsetY + positionOffsetY
            val handleOffsetX = 0f
            // Moves down by half the handle's height so its edge, not its center, lands on the row
            // offset.
            ViewUtils.translateMatrix(
                matrix = handleText.bounds.matrix,
                dx = handleOffsetX,
                dy = abs(handleBounds.height() / 2f) + handleOffsetY,
                dz = 0f,
                affects = 5
            )

            // Adds the gap and this handle's height before the fit test. Since the total only
            // grows when those are non-negative, all items after the first overflow are skipped
            // too.
            occupiedHeight += spaceBetween.toInt() + handleText.height
            // A handle that fails the test was still rendered but is not returned, and its icon is
            // never rendered.
            if (occupiedHeight + handleText.height >= substractValue) continue
            generatedTextObjects.add(handleText)

            val socialIcon = textRenderer.renderText(
                elementType = TextElementType.EndCardSocialIcon,
                text = socialItem.socialType.fontIconUnicode,
                heightHint = heightToNormalized(previewLayoutConfig.iconSize),
                fontSize = heightToNormalized(previewLayoutConfig.iconSize),
                fontType = FontType.FontelloEndCardIcon,
                textColor = theme.textColor,
                maxHeight = widthToNormalized(margin).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                isBold = false
            )

            // Uses the handle's height and offset so the icon shares the handle's row.
            ViewUtils.translateMatrix(
                matrix = socialIcon.bounds.matrix,
                dx = handleOffsetX,
                dy = abs(handleBounds.height() / 2f) + handleOffsetY,
                dz = 0f,
                affects = 5
            )
            // Output alternates handle then icon per kept item. An empty input returns an empty
            // list.
            generatedTextObjects.add(socialIcon)
        }

        return generatedTextObjects.map { Pair(it, getSlideXTransitions()) }
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val nameTextObject = textRenderer.renderText(
            elementType = TextElementType.EndCardName,
            text = titleText,
            fontSize = 14f,
            heightHint = heightToNormalized(previewLayoutConfig.nameX),
            fontType = FontType.findFont(theme.bodyFont),
            textColor = theme.textColor,
            alignment = Layout.Alignment.ALIGN_NORMAL,
            maxHeight = widthToNormalized(150f).toInt(),
            maxWidth = widthToNormalized(previewLayoutConfig.nameWidth).toInt(),
            isBold = false
        )

        val nameBounds = nameTextObject.bounds.asRectF()
        // Offset is measured from -1, and the half-height term aligns the text's edge rather than
        // its center.
        val verticalOffset = normalizeHeight(heightToNormalized(previewLayoutConfig.nameYOffset))
        ViewUtils.translateMatrix(
            matrix = nameTextObject.bounds.matrix,
            dx = 0f,
            dy = abs(nameBounds.height() / 2f) + -1f + verticalOffset,
            dz = 0f,
            affects = 5
        )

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
        // Non-media items leave mediaRect unchanged.
        if (renderableMedia !is RenderableMediaItem) return
        val coverBounds = fitRect(
            expectedRatio = PinFormat.ASPECT_9_BY_8.ratio(),
            ratio = surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat()
        )

        // Reset first so the translation below does not add up over repeated binds.
        ViewUtils.setIdentity(mediaRect.matrix)
        mediaRect.setRect(coverBounds)

        val frameBounds = mediaRect.asRectF()
        // Same (1 - top) shift as drawBackground, so the bound cover lines up with the drawn
        // background.
        ViewUtils.translateMatrix(mediaRect.matrix, 0f, 1f - frameBounds.top, 0f, 5)
    }
}
