/*
 * Places a preview's media, translucent shapes and text in normalized coordinates running from -1
 * to 1, with the cover media held to the 5:6 format. Three shared shape fields carry state between
 * calls: drawLayer sets their geometry, createCoverAnimations sets their fill and wraps them in
 * snapshots, and createTextAnimations reads the circle's centre. The step counter therefore lands
 * in the right place only if drawLayer has run first. Each text method renders through
 * textRenderer, moves the result through its bounds' model matrix, and pairs it with a transition
 * list from the base class.
 */
package app.endcard.layout

import kotlin.math.roundToInt
import app.util.setTranslateY
import app.util.setTranslateX
import app.util.boundsOf
import com.otaliastudios.opengl.extensions.makeIdentity
import com.otaliastudios.opengl.extensions.translate
import android.graphics.Color
import android.graphics.RectF
import android.opengl.Matrix
import android.text.Layout
import androidx.core.graphics.ColorUtils
import app.gl.effect.DrawableSnapshot
import app.gl.effect.shape.GradientRect
import app.gl.effect.shape.SmoothCircle
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import app.guide.fontselector.FontType
import app.guide.formats.PinFormat
import app.guide.model2.Step
import app.preview.model.AnimationType
import app.preview.model.PreviewAnimation
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import kotlin.math.abs

class FullBleedSplitEndCardLayout : AbstractMediaRenderer() {

    /**
     * Only read by isReady, so that property always reports true.
     */
    val fullBleed = true
    /**
     * Circle behind the step counter. Its radii and centre come from drawLayer, and
     * createTextAnimations reads its centre back.
     */
    val bottomGradient = SmoothCircle()
    /**
     * Darkening band over the media. drawLayer sets its rect, and createCoverAnimations sets its
     * fill and start and end positions.
     */
    val topGradient = GradientRect()
    /**
     * Bottom strip that covers the content area. drawLayer sets its rect and createCoverAnimations
     * sets its colour.
     */
    val overlay = GradientRect()

    override fun drawFrame(renderableMedia: RenderableItem, type: Step.StepType, mediaRect: MediaRect, textureMatrix: FloatArray) {
        // Scale derived from the dimensions of the 5:6 and 9:16 formats
        val bitmapFormat = PinFormat.ASPECT_5_BY_6
        // With formats of width and height 5, 6 and 9, 16, ratio is 45, scaleX is 9, scaleY is 5,
        // and scale is 45 / (80 - 54), about 1.73. The two formats must differ in aspect, or the
        // divisor is zero.
        val videoFormat = PinFormat.ASPECT_9_BY_16
        val ratio = bitmapFormat.width * videoFormat.width
        val scaleX = ratio / bitmapFormat.width
        val scaleY = ratio / videoFormat.width
        val scale = ratio / (videoFormat.height * scaleY - bitmapFormat.height * scaleX)
        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, scale)
        // Moves the rect vertically by its own top bound minus 1, after the transform has sized
        // it.
        mediaRect.modelMatrix.translate(y = -1 + mediaRect.boundsOf().top)
    }

    override fun drawOverlay(renderableMedia: RenderableItem, type: Step.StepType, mediaRect: MediaRect, textureMatrix: FloatArray) {
        // Overlay and frame share the same scale and offset, so they stay aligned.
        drawFrame(renderableMedia, type, mediaRect, textureMatrix)
    }

    override fun drawBackground(renderableMedia: RenderableItem, type: Step.StepType, mediaRect: MediaRect, textureMatrix: FloatArray) {

        if(type == Step.StepType.END_CARD) {
            // On the end card the background is collapsed to an empty rect, so the full area is
            // left to the end-card layers.
            mediaRect.setRect(0f, 0f, 0f, 0f)
            return
        }

        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, PinFormat.ASPECT_5_BY_6.ratio)
        // Shifts the rect by 1 minus its top bound: a top of 0.4 moves up by 0.6 and lands on 1,
        // the upper edge.
        mediaRect.modelMatrix.translate(y = 1 - mediaRect.boundsOf().top)
    }

    override fun drawLayer(renderableMedia: RenderableItem, mediaBounds: RectF) {

        // Both margins start from the same pixel value normalized by width, then convert per axis,
        // so the inset is equal in pixels on both sides.
        val leftRight = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.stepCounterCircleMarginPx))
        val topBottom = viewportToSurfaceHeight(widthToNormalized(previewLayoutConfig.stepCounterCircleMarginPx))
        val bottomBounds = mediaBounds.bottom

        bottomGradient.apply {
            outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))
            innerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.innerCircleRadiusPx))
            // Centre sits inset from the right edge (x = 1) and below the media's bottom by the
            // margin.
            centerX = 1f - leftRight
            centerY = bottomBounds + topBottom
        }

        topGradient.setRect(mediaBounds)

        // The config percentage covers the 0..1 range, so doubling it maps it onto the 2-unit span
        // from -1 to 1. For example, 0.3 gives a strip from y = -0.4 down to -1.
        val offset = previewLayoutConfig.contentBottomBasePercentage * 2f
        overlay.setRect(-1f, -1f + offset, 1f, -1f)
    }

    override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
    }

    override fun applyCover(renderableMedia: RenderableItem, mediaRect: MediaRect, textureMatrix: FloatArray) {
        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, PinFormat.ASPECT_5_BY_6.ratio)
    }

    override fun applyCoverTransform(renderableMedia: RenderableItem, mediaRect: MediaRect, mediaTransformationMatrix: FloatArray) {
        // Only media items carry the width and height this needs; other items leave the matrix as
        // it is.
        if(renderableMedia !is RenderableMediaItem) return

        val bitmapFormat = PinFormat.ASPECT_5_BY_6.ratio
        val videoFormat = renderableMedia.width.toFloat() / renderableMedia.height
        val targetWidth = canvasSize.width / bitmapFormat
        val targetHeight = canvasSize.width.toFloat()
        val result = computeAspectScale(videoFormat, bitmapFormat, targetWidth, targetHeight)

        val scaleX = result.first
        val scaleY = result.second

        // Inverting the scale lets the texture sample a smaller window when the media is scaled
        // up.
        val scaleCenterX = (1f / scaleX )
        val scaleCenterY = (1f / scaleY )

        // Translating by (1 - s) / 2 before scaling by s keeps the window centred. With s = 0.5,
        // texture coordinates 0..1 map to 0.25..0.75.
        Matrix.translateM(mediaTransformationMatrix, 0, (1 - scaleCenterX) / 2f, (1 - scaleCenterY) / 2f, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleCenterX, scaleCenterY, 1f)
    }

    override fun createTextLayout(text: String, renderableMedia: RenderableContent): Pair<GlTextObject, List<PreviewAnimationConfig>> {

        val align = Layout.Alignment.ALIGN_NORMAL
        val boundingHeight = heightToNormalized(270f) * 0.9f

        // The indent clears the circle's diameter plus twice the side margin, so text starts to
        // the right of the step counter.
        val leftPadding = widthToNormalized(previewLayoutConfig.stepsTextHorizontalMargin * 2f)
        val indent = widthToNormalized(previewLayoutConfig.outerCircleRadiusPx * 2f) + leftPadding
        val textPadding = widthToNormalized(previewLayoutConfig.stepCounterCircleMarginPx / 2f) + indent

        val paragraph = textRenderer.renderText(TextElementType.StepDescriptionBold, text, 14f, previewLayoutConfig.maxTextSizePx, FontType.AvenirNext, Color.WHITE, 0, boundingHeight.roundToInt(), textPadding.toInt(), align, false)

        val boundingBox = paragraph.bounds.boundsOf()
        val centerOffset = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))
        // Text at least 80% as tall as the circle's diameter counts as multi-line. For example, a
        // radius of 0.1 gives a threshold of 0.16, and such text gets the larger bottom margin.
        val hasLongDescription = Math.abs(boundingBox.height()) >= centerOffset * 2f * 0.8

        val offsetText = if(hasLongDescription) previewLayoutConfig.stepsTextMultiLineBottomMargin else previewLayoutConfig.stepsTextSingleLineBottomMargin
        val topOffset = previewLayoutConfig.contentBottomBasePercentage * 2f
        val textLift = viewportToSurfaceHeight(heightToNormalized(offsetText))

        paragraph.bounds.modelMatrix.setTranslateY(1f - topOffset - Math.abs(boundingBox.height() / 2f) - textLift)
        // Adding half the width puts the box's left edge one side margin in from x = -1.
        paragraph.bounds.modelMatrix.setTranslateX(-1 + viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.stepsTextHorizontalMargin)) + Math.abs(boundingBox.width() / 2f))

        return paragraph to previewTransitions
    }

    override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        return emptyList()
    }

    override fun createTextLayoutWithBounds(titleText: String, renderableMedia: RenderableContent, mediaBounds: RectF): Pair<GlTextObject, List<PreviewAnimationConfig>>? {
        return null
    }

    override fun createTextLayoutInRect(titleText: String, mediaBounds: RectF, cardType: Step.StepType): Pair<GlTextObject, List<PreviewAnimationConfig>> {

        val textBottom = heightToNormalized(370f) * 0.9f

        val textObject = textRenderer.renderText(TextElementType.Title, titleText, 14f, previewLayoutConfig.maxTextSizePx, FontType.findFont(theme.label), Color.WHITE, 0, textBottom.roundToInt(), widthToNormalized(100f).toInt(), Layout.Alignment.ALIGN_CENTER, false)
        val centerY = Math.abs(mediaBounds.height() / 2f)

        // Centres the title vertically in the upper half of the media bounds, measured down from y
        // = 1.
        textObject.bounds.modelMatrix.setTranslateY(1 - centerY)

        val animation = PreviewAnimationConfig()
        return textObject to listOf(animation)
    }

    override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {

        val paragraphList = mutableListOf<GlTextObject>()

        // Subtracting 1 makes the margin an offset from the bottom edge at -1, which is where the
        // rows stack from.
        val spacing = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx)) - 1f
        val gapYNormalized = heightToNormalized(previewLayoutConfig.endCardSocialHandleHeightPx)
        val gapXNormalized = previewLayoutConfig.endCardSocialHandleHorizontalMarginPx - previewLayoutConfig.endCardNameHorizontalMarginPx + 150f
        // Space left for rows, measured in the same canvas units as textVerticalOffset.
        val traySpacing = canvasSize.height - scaleToHeight(spacing)

        var textVerticalOffset = 0

        socialItems.forEachIndexed { _, item ->

            val textSpacing = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
            // Uses the offset collected before this item, so the first row sits at offset 0.
            val textOffset = viewportToSurfaceHeight(textVerticalOffset.toFloat())

            val textObjects = textRenderer.renderText(TextElementType.EndCardSocialHandle, item.value, previewLayoutConfig.endCardSocialHandleTextSizePx, previewLayoutConfig.endCardSocialHandleTextSizePx, FontType.findFont(theme.description), theme.position, 0, gapYNormalized.toInt(), widthToNormalized(gapXNormalized).toInt(), Layout.Alignment.ALIGN_NORMAL, false)
            val boundingBox = textObjects.bounds.boundsOf()

            textObjects.bounds.modelMatrix.translate(y = spacing + textOffset + abs(boundingBox.height() / 2f))
            textVerticalOffset += textSpacing.toInt()
            // The offset grows by the separation, truncated to an int, plus the rendered height.
            // The check below therefore counts the current row's size too.
            textVerticalOffset += textObjects.height

            // Items that no longer fit above the bottom offset are skipped
            if (textVerticalOffset >= traySpacing) return@forEachIndexed

            paragraphList.add(textObjects)

            val bitmap = textRenderer.renderText(TextElementType.EndCardSocialIcon, item.socialType.fontIconUnicode, previewLayoutConfig.endCardSocialHandleIconSizePx, previewLayoutConfig.endCardSocialHandleIconSizePx, FontType.FontelloEndCardIcon, theme.position, 0, 0, widthToNormalized(150f).toInt(), Layout.Alignment.ALIGN_NORMAL, false)
            // The icon gets the same vertical move as its handle, so the two sit on one row. Each
            // kept item adds two objects, the handle and then the icon.
            bitmap.bounds.modelMatrix.translate(y = spacing + textOffset + abs(boundingBox.height() / 2f))

            paragraphList.add(bitmap)
        }

        return paragraphList.map { it to slideXTransitions }
    }

    override val isReady: Boolean
        get() = fullBleed

    override fun createTextAnimations(stepText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {

        // Places the step number relative to the circle set up in drawLayer. That method must run
        // first, or the number follows the circle's default centre.
        val verticalOffset = heightToNormalized(previewLayoutConfig.stepCounterTextMarginTopPx)
        val gapXNormalized = previewLayoutConfig.outerCircleRadiusPx * 2f

        val textObject = textRenderer.renderText(TextElementType.StepNumber, stepText, previewLayoutConfig.stepCounterTextSizePx, previewLayoutConfig.stepCounterTextSizePx, FontType.Gotham, Color.WHITE, 0, 0, canvasSize.width - widthToNormalized(gapXNormalized).toInt(), Layout.Alignment.ALIGN_CENTER, false)

        val textOffset = viewportToSurfaceHeight(verticalOffset)
        // Moves the number to the circle's x, and vertically to the margin minus the circle's y.
        textObject.bounds.modelMatrix.translate(bottomGradient.centerX, textOffset - bottomGradient.centerY )

        return textObject to slideYTransitions
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {

        val cardName = textRenderer.renderText(TextElementType.EndCardName, titleText, 14f, previewLayoutConfig.endCardNameTextSizePx, FontType.findFont(theme.description), theme.position, 0, previewLayoutConfig.endCardNameHeightPx.toInt(), widthToNormalized(150f).toInt(), Layout.Alignment.ALIGN_NORMAL, false)

        val boundingBox = cardName.bounds.boundsOf()
        val bottomOffset = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))
        // Adding half the height puts the name's bottom edge at -1 plus the top margin.
        cardName.bounds.modelMatrix.translate(y = -1f + abs(boundingBox.height() / 2f) + bottomOffset)

        return cardName to fadeTransitions
    }

    override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {

        val singleAnimation = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()
        val pairList = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

        // The darkening band appears only for INFO items or step items. The overlay strip below is
        // always added.
        if(renderableMedia.type == Step.StepType.INFO || renderableMedia.isStep) {

            val offset = previewLayoutConfig.contentBottomBasePercentage * 2f

            topGradient.apply {
                fillMode = 0
                fillColor = ColorUtils.setAlphaComponent(Color.BLACK, 120)
                startPosition = viewportToSurfaceHeight(heightToNormalized(500f)) + (offset - 1)
                // The band ends at the content line, offset - 1, and starts a height of 500 px
                // above it.
                endPosition = offset - 1
            }

            val drawable = DrawableSnapshot(topGradient)
            val animation = PreviewAnimationConfig()

            pairList.add(drawable to animation)
        }

        overlay.apply {
            fillMode = ColorUtils.setAlphaComponent(Color.BLACK, 56)
            fillColor = ColorUtils.setAlphaComponent(Color.BLACK, 56)
        }

        val overlayDrawable = DrawableSnapshot(overlay)
        val overlayAnimation = PreviewAnimationConfig()

        pairList.add(overlayDrawable to overlayAnimation)

        // Order matters for drawing: the band comes first when present, then the overlay, then the
        // step circle.
        singleAnimation.addAll(pairList)

        if(renderableMedia.isStep) {

            val drawable = DrawableSnapshot(bottomGradient)
            // An index of -1 marks the circle snapshot apart from the other snapshots. It fades
            // from 0 to 1.
            drawable.index = -1

            val animation = PreviewAnimationConfig(PreviewAnimation(0L, AnimationType.Fade, arrayOf(0f, 1f)))

            singleAnimation.add(drawable to animation)
        }

        return singleAnimation
    }

    override fun splitTextLines(text: String): List<GlTextObject> {
        return emptyList()
    }

    override fun bindCover(renderableMedia: RenderableItem, mediaRect: MediaRect) {

        if(renderableMedia !is RenderableMediaItem) return
        val ratio = canvasSize.width.toFloat() / canvasSize.height
        val bounds = fitRect(PinFormat.ASPECT_5_BY_6.ratio, ratio)

        // Resetting the matrix first keeps repeated calls from stacking translations.
        mediaRect.modelMatrix.makeIdentity()
        mediaRect.setRect(bounds)
        // Moves the 5:6 rect up until its top reaches y = 1, the same placement drawBackground
        // uses.
        mediaRect.modelMatrix.translate(y = 1 - mediaRect.boundsOf().top)
    }
}
