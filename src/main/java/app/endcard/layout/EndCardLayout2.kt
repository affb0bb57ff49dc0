package app.endcard.layout

import android.graphics.RectF
import android.opengl.Matrix
import android.text.Layout
import app.gl.effect.DrawableSnapshot
import app.gl.effect.shape.SmoothCircle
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

/**
 * Lays out the card elements.
 */
class EndCardLayout2 : CardLayout2() {

    private val cardFrames: Array<SmoothCircle> = arrayOf(SmoothCircle(), SmoothCircle())

    private val videoRect: b.p.b.b.d = b.p.b.b.d()

    private val titleRect: b.p.b.b.d = b.p.b.b.d()

    override fun drawBackground(
        renderableMedia: RenderableItem,
        type: Step.StepType,
        mediaRect: b.p.b.b.d,
        textureMatrix: FloatArray
    ) {
        // END_CARD fits to a square; every other step type uses 5:6.
        fitMediaToTexture(
            renderableMedia,
            mediaRect,
            textureMatrix,
            if (type == Step.StepType.END_CARD) PinFormat.ASPECT_SQUARE.ratio() else PinFormat.ASPECT_5_BY_6.ratio()
        )
        // This shifts the rect so its top meets the NDC top edge of 1. For example, a top of 0.6
        // gives a shift of 0.4.
        translateMatrix(mediaRect.d_4, y = 1 - boundsOf(mediaRect).top)
    }

    override fun drawLayer(renderableMedia: RenderableItem, mediaBounds: RectF) {
        if (renderableMedia.isProductsV2) {
            prepareCover(videoRect)
        } else if (renderableMedia.isEndCard) {
            videoRect.i(mediaBounds)
            // The matrix is reset before translating so that repeated calls do not stack the
            // shift.
            setIdentity(videoRect.d_4)
            translateMatrix(videoRect.d_4, y = 1 - mediaBounds.top)
        } else {
            videoRect.i(mediaBounds)
            setIdentity(videoRect.d_4)
        }

        // Fresh instances mean radius and centre always start from SmoothCircle defaults before
        // being set below.
        cardFrames[0] = SmoothCircle()
        cardFrames[1] = SmoothCircle()
        cardFrames[0].outerRadius =
            normalizeWidth(widthToNormalized(previewLayoutConfig.circleSizeA))
        cardFrames[1].outerRadius = normalizeWidth(widthToNormalized(previewLayoutConfig.circleSizeB))

        // Both circles are centred on the media's bottom edge, so half of each lies below it.
        val center: Float = mediaBounds.bottom
        cardFrames[0].centerY = center
        cardFrames[1].centerY = center
    }

    override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
        // titleRect spans the full width, from y = -1 up by contentTop, so it sits against the
        // bottom of the surface.
        val contentTop = normalizeHeight(heightToNormalized(384f))
        titleRect.h(-1f, contentTop + -1f, 1f, -1f)
    }

    override fun applyCover(
        renderableMedia: RenderableItem,
        mediaRect: b.p.b.b.d,
        textureMatrix: FloatArray
    ) {
        fitMediaToTexture(
            renderableMedia,
            mediaRect,
            textureMatrix,
            PinFormat.ASPECT_5_BY_6.ratio()
        )
        translateMatrix(mediaRect.d_4, y = 1 - boundsOf(mediaRect).top)
    }

    override fun applyCoverTransform(
        renderableMedia: RenderableItem,
        mediaRect: b.p.b.b.d,
        mediaTransformationMatrix: FloatArray
    ) {
        if (renderableMedia !is RenderableMediaItem)
            return

        // Unlike fitMediaToTexture, rotation is ignored here and the Y axis is not mirrored.
        val desiredAspect = PinFormat.ASPECT_5_BY_6.ratio()
        val mediaAspect = renderableMedia.width.toFloat() / renderableMedia.height
        val desiredWidth = surfaceResolution.width
        val desiredHeight = desiredWidth / desiredAspect

        val (scaleAspectX, scaleAspectY) = computeAspectScale(
            mediaAspect,
            desiredAspect,
            desiredHeight,
            desiredWidth
        )

        val scaleX = 1 / scaleAspectX
        val scaleY = 1 / scaleAspectY
        val translationX = (1 - scaleX) / 2
        val translationY = (1 - scaleY) / 2

        Matrix.translateM(mediaTransformationMatrix, 0, translationX, translationY, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleX, scaleY, 1f)
    }

    override fun createTextLayout(
        text: String,
        renderableMedia: RenderableContent
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        // These arguments match the defaults: a 5:6 card height scaled by 0.8.
        val cardHeight = computeCardHeight(false, false, true)
        // This reads the radius set in drawLayer. If drawLayer has not run, it sees the default
        // SmoothCircle radius.
        val eraseRadius = firstOf(cardFrames).outerRadius
        // For example, a 1920 px surface and a radius of 0.2 give 192 px, which is subtracted from
        // textY.
        val eraseHeight =
            abs((surfaceResolution.height) * eraseRadius / 2f)

        val textObject = textRenderer.renderWithDefaults(
            TextElementType.StepDescription,
            text,
            lineSpacing = 14f,
            textSize = heightToNormalized(previewLayoutConfig.stepDescriptionHeight),
            textFont = FontType.findFont(theme.bodyFont),
            textColor = theme.textColor,
            textY = (cardHeight - eraseHeight).toPx(),
            boundsWidth = widthToNormalized(150f).toInt(),
            singleLine = false
        )

        // centre the text within the area below the video rect
        val yOffset =
            ((1 - boundsOf(videoRect).bottom) / 2)

        // videoRect is set only in drawLayer, so yOffset reflects the bounds from the last
        // drawLayer call.
        translateMatrix(textObject.bounds.d_4, y = yOffset)
        return textObject to previewTransitions
    }

    override fun createTextLayoutWithBounds(
        titleText: String,
        renderableMedia: RenderableContent,
        mediaBounds: RectF
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val textObject = createTitleText(
            titleText,
            computeCardHeight()
        )
        val bounds = RectF(-1f, mediaBounds.bottom, 1f, -1f)

        // For example, a media bottom of -0.2 moves the text up by 0.6.
        translateMatrix(
            textObject.bounds.d_4,
            y = (1 - mediaBounds.bottom) / 2
        )
        return textObject to defaultTransitions
    }

    override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        val elementList: MutableList<GlTextObject> = mutableListOf()

        // displayIndex is a running pixel offset: each handle adds its own height plus the gap.
        var displayIndex = 0
        val displayTopNormalized =
            1f - normalizeHeight(
                computeCardHeight(
                    isProductsV2 = true,
                    withOffset = false
                ).toFloat()
            )
        val displayHeightNormalized =
            normalizeHeight(heightToNormalized(previewLayoutConfig.socialTop))
        val displayY = displayTopNormalized + displayHeightNormalized
        // yThreshold is in pixels: the surface height minus the pixel position of displayY.
        val yThreshold = surfaceResolution.height - ndcHeightToPx(displayY)
        val gapHeight =
            heightToNormalized(previewLayoutConfig.socialIconSpacing)
        val boundsW = previewLayoutConfig.socialWidth - previewLayoutConfig.socialMargin + 150f
        for (sci in socialItems) {
            val gap = heightToNormalized(previewLayoutConfig.socialGap)
            val offsetNormalized = normalizeHeight(displayIndex.toFloat())

            val textElement = textRenderer.renderWithDefaults(
                TextElementType.EndCardSocialHandle,
                sci.value,
                heightToNormalized(previewLayoutConfig.socialHandleSize),
                heightToNormalized(previewLayoutConfig.socialHandleSize),
                FontType.findFont(theme.bodyFont),
                theme.textColor,
                textY = gapHeight.toInt(),
                boundsWidth = widthToNormalized(boundsW).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                singleLine = false
            )

            val textBounds = boundsOf(textElement.bounds)
            // The handle and its icon share newY, so each social item sits on one row.
            val newY = offsetNormalized + displayY
            translateMatrix(
                textElement.bounds.d_4,
                y = newY + abs(textBounds.height() / 2)
            ) // NDC half y

            displayIndex += gap.toInt() + textElement.height

            // This runs after displayIndex already includes the element, so a skipped item still
            // advances the offset and leaves its slot empty. Its icon is skipped too. A later,
            // shorter item can still fit.
            if (textElement.height + displayIndex >= yThreshold)
                continue

            elementList.add(
                textElement
            )

            val glText = textRenderer.renderWithDefaults(
                TextElementType.EndCardSocialIcon,
                sci.socialType.fontIconUnicode,
                heightToNormalized(previewLayoutConfig.socialIconSize),
                heightToNormalized(previewLayoutConfig.socialIconSize),
                FontType.FontelloEndCardIcon,
                theme.textColor,
                boundsWidth = widthToNormalized(150f).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                singleLine = false
            )

            translateMatrix(
                glText.bounds.d_4,
                y = newY + abs(textBounds.height() / 2)
            ) // NDC half y

            elementList.add(
                glText
            )
        }
        // Every element gets the same slide-X transitions. An empty socialItems list gives an
        // empty result.
        return elementList.map { it to slideXTransitions }
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val textObject = textRenderer.renderWithDefaults(
            TextElementType.EndCardName,
            titleText,
            lineSpacing = 14f,
            textSize = heightToNormalized(previewLayoutConfig.endCardNameSize),
            textFont = FontType.findFont(theme.bodyFont),
            textColor = theme.textColor,
            textY = widthToNormalized(previewLayoutConfig.nameWidth).toInt(),
            boundsWidth = widthToNormalized(150f).toInt(),
            alignment = Layout.Alignment.ALIGN_NORMAL,
            singleLine = false
        )

        val textBounds = boundsOf(textObject.bounds)

        val endCardNameHeight = normalizeHeight(heightToNormalized(previewLayoutConfig.nameOffset))
        val endCardOffset = normalizeHeight(
            computeCardHeight(
                isProductsV2 = true,
                withOffset = false
            ).toFloat()
        )
        // The position is half the text height, plus the space above the card, plus the name
        // offset.
        val newY =
            abs(textBounds.height() / 2) + (1f - endCardOffset) + endCardNameHeight // NDC half y

        translateMatrix(textObject.bounds.d_4, y = newY)

        return textObject to fadeTransitions
    }

    override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        val coverImplSnapshot = ArrayList<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

        val coverSnapshot = if (renderableMedia.isProductsV2) {
            createCoverAnimation(videoRect)
        } else {
            // When the theme has an animation, items that are not products get no cover snapshot.
            if (theme.animation == null) {
                // The first animation slides x from 0 to -2 and the second from 2 to 0, each over
                // 700 ms.
                DrawableSnapshot(videoRect).apply { index = theme.snapshotIndex } to PreviewAnimationConfig(
                    PreviewAnimation(700, AnimationType.SlideX, arrayOf(0f, -2f)),
                    PreviewAnimation(700, AnimationType.SlideX, arrayOf(2f, 0f))
                )
            } else {
                null
            }
        }

        // The list order is the cover (if any), then cardFrames[0], then cardFrames[1].
        coverSnapshot?.run(coverImplSnapshot::add)

        if (renderableMedia.isStep) {
            cardFrames[0].run {
                val scaleSnapshot = DrawableSnapshot(this).apply { index = theme.colorIndex }
                // Scale starts and ends at 0.001 rather than 0, so the circle never reaches zero
                // size.
                val sit = scaleSnapshot to PreviewAnimationConfig(
                    PreviewAnimation(
                        previewLayoutConfig.animationDurationMs,
                        AnimationType.Scale,
                        arrayOf(0.001f, 1f)
                    ),
                    PreviewAnimation(
                        previewLayoutConfig.animationDurationMs,
                        AnimationType.Scale,
                        arrayOf(1f, 0.001f)
                    )
                )

                val secondSnapshot = cardFrames[1].let {
                    DrawableSnapshot(it).apply {
                        index = theme.snapshotIndex
                    } to PreviewAnimationConfig(
                        PreviewAnimation(
                            previewLayoutConfig.animationDurationMs,
                            AnimationType.Scale,
                            arrayOf(0.001f, 1f)
                        ),
                        PreviewAnimation(
                            previewLayoutConfig.animationDurationMs,
                            AnimationType.Scale,
                            arrayOf(1f, 0.001f)
                        )
                    )
                }
                coverImplSnapshot.addAll(listOf(sit, secondSnapshot))
            }
        }


        return coverImplSnapshot
    }

    override fun createTextAnimations(stepText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val stepNumber = textRenderer.renderWithDefaults(
            TextElementType.StepNumber,
            stepText,
            heightToNormalized(previewLayoutConfig.stepNumberSize),
            heightToNormalized(previewLayoutConfig.stepNumberSize),
            FontType.Gotham,
            theme.colorIndex,
            boundsWidth = widthToNormalized(100f).toInt(),
            singleLine = false
        )

        val stepNumberHeight = normalizeHeight(heightToNormalized(previewLayoutConfig.stepNumberOffset))
        // This uses the centre set in drawLayer. The step number is placed at the negated circle Y
        // plus its offset.
        translateY(
            stepNumber.bounds.d_4,
            -firstOf(cardFrames).centerY + stepNumberHeight
        )

        return stepNumber to slideYTransitions
    }

    override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        val defaultSnapshot = DrawableSnapshot(titleRect).apply { index = theme.snapshotIndex }
        return listOf(defaultSnapshot to PreviewAnimationConfig())
    }

    override fun splitTextLines(text: String): List<GlTextObject> {
        // Passing true takes the end-card branch: 384 × 0.8 = 307.2 before toPx.
        val textObject = createTitleText(
            text,
            computeCardHeight(
                true
            )
        )

        // titleRect is set only in drawTextureRect, which must run first for this height to be
        // meaningful.
        val boundsBox = boundsOf(titleRect)
        val newY = 1f - abs(boundsBox.height() / 2) // NDC half y
        translateMatrix(textObject.bounds.d_4, y = newY)
        return listOf(textObject)
    }

    fun createTitleText(text: String, offsetYPx: Int): GlTextObject {
        return textRenderer.renderWithDefaults(
            TextElementType.Title,
            text,
            lineSpacing = 14f,
            textSize = heightToNormalized(previewLayoutConfig.titleHeight
            ),
            textFont = FontType.findFont(theme.titleFont),
            textColor = theme.textColor,
            textY = offsetYPx,
            boundsWidth = widthToNormalized(150f).toInt(),
            singleLine = false
        )
    }

    private fun computeCardHeight(
        isEndCard: Boolean = false,
        isProductsV2: Boolean = false,
        withOffset: Boolean = true
    ): Int {
        // isEndCard wins over isProductsV2. The end-card branch is a fixed 384, while the other
        // branches scale with the surface height.
        val cardRatio = if (isEndCard) {
            384f
        } else if (isProductsV2) {
            aspectHeightRatio(PinFormat.ASPECT_SQUARE)
        } else {
            aspectHeightRatio(PinFormat.ASPECT_5_BY_6)
        }

        // withOffset keeps 80% of the height, so 384 becomes 307.2 before toPx.
        return if (withOffset) (cardRatio * 0.8f).toPx() else (cardRatio).toPx()
    }

    /**
     * Part of the surface height that is not covered by content of the specified aspect.
     */
    fun aspectHeightRatio(aspect: PinFormat.FormatAspect): Float {
        // Worked example: if 2:3 is stored as 2 and 3 and 5:6 as 5 and 6, normalized is 1 -
        // (6/5)/(3/2) = 0.2. On a 1920 px surface that returns 384. A square gives 1/3, or 640.
        val cardHeight = PinFormat.ASPECT_2_BY_3.width * aspect.width
        val actualWidth = cardHeight / PinFormat.ASPECT_2_BY_3.width
        val ndcWidth = cardHeight / aspect.width
        val deltaHeight =
            (PinFormat.ASPECT_2_BY_3.height * actualWidth) - (aspect.height * ndcWidth)
        val normalized = deltaHeight / (PinFormat.ASPECT_2_BY_3.height * actualWidth)
        // A format taller than 2:3 makes deltaHeight negative, so the result is negative.
        return surfaceResolution.height * normalized
    }

    override fun bindCover(
        renderableMedia: RenderableItem,
        mediaRect: b.p.b.b.d
    ) {
        if (renderableMedia !is RenderableMediaItem)
            return

        val contentAspect =
            PinFormat.ASPECT_5_BY_6.ratio()
        val bounds = fitRect(
            contentAspect,
            surfaceResolution.width.toFloat() / surfaceResolution.height
        )

        // The matrix is reset before translating so the top-alignment shift does not add to an
        // earlier one.
        setIdentity(mediaRect.d_4)
        mediaRect.i(bounds)
        translateMatrix(mediaRect.d_4, y = 1 - boundsOf(mediaRect).top)
    }
}
