/*
 * Lays out an end card: the media is pushed against the left edge, two circles and a step number
 * sit at its right edge, and the title, name and a column of social handles with icons fill the
 * space to its right. drawLayer fills mediaBoundsRect and the circles, and drawTextureRect fills
 * titleRect. The text and animation builders read those afterwards, so calling them first measures
 * from whatever the rects last held. Horizontal placement uses the space left beside the media in
 * a 2-unit-wide range. That space is halved into a padding fraction, which sets both the pixel x
 * given to the renderer and the model translation.
 */
package app.endcard.layout

import com.otaliastudios.opengl.extensions.makeIdentity
import android.graphics.RectF
import android.opengl.Matrix
import android.text.Layout
import app.gl.effect.DrawableSnapshot
import app.gl.effect.shape.SmoothCircle
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import app.guide.fontselector.FontType
import app.guide.formats.PinFormat
import app.guide.model2.StepType
import app.preview.model.AnimationType
import app.preview.model.PreviewAnimation
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import app.util.boundsOf
import app.util.setTranslation
import com.otaliastudios.opengl.extensions.translateX
import com.otaliastudios.opengl.extensions.translateY
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Keeps per-layout state between calls: the measured media bounds, the two circle layers and the
 * title rect.
 */
class EndCardLayout : CardLayout() {

    private val mediaBoundsRect = MediaRect()
    private val layers: Array<SmoothCircle> = arrayOf(SmoothCircle(), SmoothCircle())
    private val titleRect = MediaRect()

    /**
     * Translating by -1 plus half the width moves a rectangle centered on the origin so its left
     * edge sits at -1; a width of 1.2 gives a shift of -0.4.
     */
    override fun drawBackground(
        renderableMedia: RenderableItem,
        type: StepType,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        applyMediaMatrix(renderableMedia, mediaRect, textureMatrix)

        val boundsOf = mediaRect.boundsOf()
        val halfWidth = boundsOf.width() / 2f
        mediaRect.modelMatrix.translateX(-1f + halfWidth)
    }

    /**
     * The circles are placed from mediaBoundsRect, so it has to be filled first: from prepareCover
     * for products, or from the given bounds with a reset matrix otherwise.
     */
    override fun drawLayer(renderableMedia: RenderableItem, mediaBounds: RectF) {
        if (renderableMedia.isProductsV2) {
            prepareCover(mediaBoundsRect)
        } else {
            mediaBoundsRect.setRect(mediaBounds)
            mediaBoundsRect.modelMatrix.makeIdentity()
        }

        // Both circles are replaced with fresh instances on every call, so any radius or center
        // set on the previous ones is dropped.
        layers[0] = SmoothCircle()
        layers[1] = SmoothCircle()

        // The outer and inner radii come from pixel config values and are converted through
        // normalized width into surface width.
        layers[0].outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))
        layers[1].outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.innerCircleRadiusPx))

        val bounds = mediaBoundsRect.boundsOf()
        val width = bounds.width()

        // Both circles share one center at -1 plus the media width, which is the right edge of a
        // media rect whose left edge is at -1.
        layers[0].centerX = -1f + width
        layers[1].centerX = -1f + width
    }

    /**
     * Only records the bounds; splitTextLines later measures the title from this rect.
     */
    override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
        titleRect.setRect(mediaBounds)
    }

    /**
     * Same steps as drawBackground: it builds the media matrix, then left-aligns the rect.
     */
    override fun applyCover(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        textureMatrix: FloatArray
    ) {
        applyMediaMatrix(renderableMedia, mediaRect, textureMatrix)
        val boundsOf = mediaRect.boundsOf()
        val halfWidth = boundsOf.width() / 2f
        mediaRect.modelMatrix.translateX(-1f + halfWidth)
    }

    /**
     * Unlike applyMediaMatrix, this skips rotation and the Y flip and post-multiplies onto the
     * matrix it is given without resetting it. Only RenderableMediaItem is affected.
     */
    override fun applyCoverTransform(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect,
        mediaTransformationMatrix: FloatArray
    ) {
        if (renderableMedia is RenderableMediaItem) {
            val desiredAspect = PinFormat.ASPECT_SQUARE.ratio
            val outHeight = surfaceResolution.width / desiredAspect
            val mediaWidth: Float = renderableMedia.width.toFloat()
            val mediaHeight: Float = renderableMedia.height.toFloat()
            val mediaAspect: Float = mediaWidth / mediaHeight
            val scales = computeAspectScale(mediaAspect, desiredAspect, outHeight, surfaceResolution.width.toFloat())
            val scaleX = scales.first
            val scaleY = scales.second
            val scaleInvertedX = 1 / scaleX
            val scaleInvertedY = 1 / scaleY
            val translationX = (1f - scaleInvertedX) / 2f
            val translationY = (1f - scaleInvertedY) / 2f
            Matrix.translateM(mediaTransformationMatrix, 0, translationX, translationY, 0f)
            Matrix.scaleM(mediaTransformationMatrix, 0, scaleInvertedX, scaleInvertedY, 1f)
        }
    }

    /**
     * fontName carries the width left beside the media; translating by 1 - fontName / 2 puts the
     * text's model origin that far right of center. For a width of 0.8, the translation is 0.6.
     */
    private fun createTitleText(titleText: String, textX: Int, fontName: Float, textY: Int): GlTextObject {
        val titleText = textRenderer.renderText(
            TextElementType.Title,
            titleText,
            14f,
            previewLayoutConfig.maxTextSizePx,
            FontType.findFont(theme.label),
            theme.position,
            textX,
            textY,
            widthToNormalized(100f).toInt(),
            convertToSpLocal = false
        )
        titleText.bounds.modelMatrix.translateX(1f - fontName / 2f)
        return titleText
    }

    /**
     * For PRODUCTS_V2 the circle radius is taken out of the free space before halving, so the text
     * starts clear of the circles.
     */
    override fun createTextLayout(
        text: String,
        renderableMedia: RenderableContent
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val paddingStart = if (renderableMedia.type == StepType.PRODUCTS_V2) {
            layers.first().outerRadius
        } else 0f

        // With a media width of 1 and a radius of 0.2, this is (2 - 1 - 0.2) / 2 = 0.4, and on a
        // 1920-wide surface the text x becomes 768.
        val paddingStartPx = ((2 - mediaBoundsRect.boundsOf().width() - paddingStart) / 2f)

        val stepText = textRenderer.renderText(
            TextElementType.StepDescription,
            text,
            14f, previewLayoutConfig.maxTextSizePx,
            FontType.findFont(theme.description),
            theme.position,
            (surfaceResolution.width * paddingStartPx).roundToInt(),
            surfaceResolution.height / 2,
            widthToNormalized(previewLayoutConfig.stepsTextHorizontalMargin + previewLayoutConfig.outerCircleRadiusPx).toInt(),
            convertToSpLocal = false
        )

        // The translation reuses the same padding fraction as the pixel x above, so the two stay
        // in step.
        stepText.bounds.modelMatrix.translateX(1f - paddingStartPx)
        return stepText to defaultTransitions
    }

    /**
     * The title is centered vertically at half the surface height and sized from the space beside
     * mediaBoundsRect.
     */
    override fun createTextLayoutWithBounds(
        titleText: String,
        renderableMedia: RenderableContent,
        mediaBounds: RectF
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val width = 2 - mediaBoundsRect.boundsOf().width()
        val text = createTitleText(
            titleText = titleText,
            textX = (surfaceResolution.width * (width / 2f)).roundToInt(),
            fontName = width,
            textY = surfaceResolution.height / 2
        )

        return text to defaultTransitions
    }

    /**
     * The handles stack downward from a top margin in a left-aligned column, and each one is
     * paired with an icon drawn at the same position. An empty list returns an empty list.
     */
    override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        val repositionedTextList: MutableList<GlTextObject> = mutableListOf()
        // The running y starts from the bottom of the -1..1 range plus the configured top margin.
        var y = -1f + viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx))
        val padding = (2 - mediaBoundsRect.boundsOf().width()) / 2f
        val textX = (surfaceResolution.width * padding).roundToInt()
        val textY = surfaceResolution.height


        // This counts the pixel height used so far; it is converted into a per-line offset below.
        var currentHeight = 0

        socialItems.forEachIndexed { i, item ->
            val margin = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
            val lineHeight = viewportToSurfaceHeight(currentHeight.toFloat())
            val textElement = textRenderer.renderText(
                TextElementType.EndCardSocialHandle,
                item.value,
                previewLayoutConfig.endCardSocialHandleTextSizePx,
                previewLayoutConfig.endCardSocialHandleTextSizePx,
                FontType.findFont(theme.description),
                theme.position,
                textX,
                padding = widthToNormalized(previewLayoutConfig.endCardSocialHandleHorizontalMarginPx).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                convertToSpLocal = false
            )

            // Adding half the text height places the text's center so that its lower edge sits on
            // the current line.
            val boundsOf = textElement.bounds.boundsOf()
            val textMatrix = textElement.bounds.modelMatrix
            textMatrix.setTranslation(
                1f - padding,
                y + lineHeight + abs(boundsOf.height() / 2f),
                0f
            )

            // handles that no longer fit into the surface height are skipped
            if (currentHeight + textElement.height < textY) {
                // A skipped handle does not advance currentHeight, so a later, shorter handle can
                // still fit.
                repositionedTextList.add(textElement)

                // The icon is the social type's glyph rendered in the icon font; it shares the
                // handle's translation but uses the name margin as its padding.
                val newLine = textRenderer.renderText(
                    TextElementType.EndCardSocialIcon,
                    item.socialType.fontIconUnicode,
                    previewLayoutConfig.endCardSocialHandleIconSizePx,
                    previewLayoutConfig.endCardSocialHandleIconSizePx,
                    FontType.FontelloEndCardIcon,
                    theme.position,
                    textX,
                    padding = widthToNormalized(previewLayoutConfig.endCardNameHorizontalMarginPx).toInt(),
                    alignment = Layout.Alignment.ALIGN_NORMAL,
                    convertToSpLocal = false,
                )

                newLine.bounds.modelMatrix.setTranslation(
                    1f - padding,
                    y + lineHeight + abs(boundsOf.height() / 2f),
                    0f
                )

                repositionedTextList.add(newLine)

                // The separation margin is a normalized value truncated to an Int before it is
                // added to the pixel count.
                currentHeight += textElement.height + margin.toInt()
            }
        }

        // Every handle and icon gets the same horizontal slide transitions.
        return repositionedTextList.map { it to slideXTransitions }
    }

    /**
     * The name is placed just below the media: half its own height, plus the media rect's bottom,
     * plus the configured top margin.
     */
    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val boundsRect = mediaBoundsRect.boundsOf()
        val paddingStartPx = ((2 - boundsRect.width()) / 2)
        val textX = (surfaceResolution.width * paddingStartPx).roundToInt()
        val endCardName = textRenderer.renderText(
            TextElementType.EndCardName,
            titleText,
            14f,
            previewLayoutConfig.endCardNameTextSizePx,
            FontType.findFont(theme.description),
            theme.position,
            textX,
            previewLayoutConfig.endCardNameHeightPx.toInt(),
            widthToNormalized(previewLayoutConfig.endCardNameHorizontalMarginPx).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            false,
        )

        val boundsOf = endCardName.bounds.boundsOf()
        val margin = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))

        val matrix = endCardName.bounds.modelMatrix
        matrix.setTranslation(1f - paddingStartPx, abs(boundsOf.height() / 2f) + boundsRect.bottom + margin, 0f)

        return endCardName to fadeTransitions
    }

    /**
     * Returns up to three cover animations: at most one for the media and, for steps, one per
     * circle.
     */
    override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        val animations = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()
        var coverAnimation = if (renderableMedia.isProductsV2) {
            createCoverAnimation(mediaBoundsRect)
        } else {
            // A non-product card whose theme has a URL gets no media animation; without one, the
            // media slides across a full 2-unit width over 700 ms.
            if (theme.url == null) {
                val drawableSnapshot = DrawableSnapshot(mediaBoundsRect)
                drawableSnapshot.index = theme.rank

                Pair(
                    drawableSnapshot,
                    PreviewAnimationConfig(
                        PreviewAnimation(700, AnimationType.SlideX, arrayOf(0f, -2f)),
                        PreviewAnimation(700, AnimationType.SlideX, arrayOf(2f, 0f))
                    )
                )
            } else null
        }

        coverAnimation?.let { animations.add(it) }

        // Each circle scales between 0.001 and 1 over the configured time; the outer one is
        // indexed by total and the inner one by rank.
        if (renderableMedia.isStep) {
            val coverAnimation = arrayOf(
                Pair(
                    DrawableSnapshot(layers[0]).also { it.index = theme.total },
                    PreviewAnimationConfig(
                        PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(0.001f, 1f)),
                        PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(1f, 0.001f))
                    )
                ),
                Pair(

                    DrawableSnapshot(layers[1]).also { it.index = theme.rank },
                    PreviewAnimationConfig(
                        PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(0.001f, 1f)),
                        PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(1f, 0.001f))
                    )
                )
            )

            animations.addAll(coverAnimation)
        }

        return animations
    }

    /**
     * No cover animation list is produced for end cards.
     */
    override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        return listOf()
    }

    /**
     * The step number is moved horizontally onto the outer circle's center and vertically by the
     * configured top margin.
     */
    override fun createTextAnimations(stepText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val numberTxt = textRenderer.renderText(
            TextElementType.StepNumber,
            stepText,
            previewLayoutConfig.stepCounterTextSizePx,
            previewLayoutConfig.stepCounterTextSizePx,
            FontType.Gotham,
            theme.total,
            convertToSpLocal = false
        )

        val start = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.stepCounterTextMarginTopPx))

        numberTxt.bounds.modelMatrix.translateX(layers[0].centerX)
        numberTxt.bounds.modelMatrix.translateY(start)
        return numberTxt to slideYTransitions
    }

    /**
     * This does not split the text; it always returns a single title object measured from
     * titleRect instead of mediaBoundsRect.
     */
    override fun splitTextLines(text: String): List<GlTextObject> {
        val width = 2 - titleRect.boundsOf().width()
        val titleText = createTitleText(
            titleText = text,
            textX = (surfaceResolution.width * (width / 2f)).roundToInt(),
            fontName = width,
            textY = surfaceResolution.height / 2
        )

        return listOf(titleText)
    }

    /**
     * Media items get a square rect fitted to the surface aspect and pushed to the left edge;
     * content items are left unchanged.
     */
    override fun bindCover(
        renderableMedia: RenderableItem,
        mediaRect: MediaRect
    ) {
        when (renderableMedia) {
            is RenderableMediaItem -> {
                val rectF = fitRect(PinFormat.ASPECT_SQUARE.ratio, surfaceResolution.width.toFloat() / surfaceResolution.height)
                mediaRect.modelMatrix.makeIdentity()
                mediaRect.setRect(rectF)
                val boundsOf = mediaRect.boundsOf()
                mediaRect.modelMatrix.translateX(-1f + boundsOf.width() / 2f)
            }
            is RenderableContent -> {}
        }
    }
}
