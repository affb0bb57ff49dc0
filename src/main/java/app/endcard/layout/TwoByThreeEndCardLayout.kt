/*
 * Positions a card's elements on the 2:3 surface and builds its animated pieces. drawBackground,
 * applyCover and bindCover place the media rect with its top on the upper NDC edge. drawLayer and
 * drawTextureRect set the shared videoRect, the two SmoothCircle frames and titleRect. The text
 * builders render a title, description, card name, social handles with icons and a step number
 * through textRenderer, shift each vertically and pair it with a transition list.
 * createTextLayout, createCoverAnimations and createTextAnimations read what drawLayer last set,
 * and splitTextLines and createCoverAnimationList read titleRect from drawTextureRect, so their
 * results follow the latest call of those hooks.
 */
package app.endcard.layout

import kotlin.math.roundToInt
import app.util.boundsOf
import com.otaliastudios.opengl.extensions.translateY
import com.otaliastudios.opengl.extensions.translate
import com.otaliastudios.opengl.extensions.makeIdentity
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
class TwoByThreeEndCardLayout : TwoByThreeCardLayout() {

    /**
     * Index 0 is the outer ring and index 1 the inner ring. drawLayer replaces both instances and
     * sets their radii and vertical centre; later builders read them.
     */
    private val cardFrames: Array<SmoothCircle> = arrayOf(SmoothCircle(), SmoothCircle())

    /**
     * Set by drawLayer; createTextLayout centres text below its bottom edge and
     * createCoverAnimations snapshots it.
     */
    private val videoRect: com.otaliastudios.opengl.draw.GlRect = com.otaliastudios.opengl.draw.GlRect()

    /**
     * A full-width band along the bottom of NDC, set by drawTextureRect. splitTextLines uses its
     * height and createCoverAnimationList snapshots it.
     */
    private val titleRect: com.otaliastudios.opengl.draw.GlRect = com.otaliastudios.opengl.draw.GlRect()

    override fun drawBackground(
        renderableMedia: RenderableItem,
        type: Step.StepType,
        mediaRect: com.otaliastudios.opengl.draw.GlRect,
        textureMatrix: FloatArray
    ) {
        // END_CARD steps get a square media area; every other step type gets a 5:6 one.
        fitMediaToTexture(
            renderableMedia,
            mediaRect,
            textureMatrix,
            if (type == Step.StepType.END_CARD) PinFormat.ASPECT_SQUARE.ratio else PinFormat.ASPECT_5_BY_6.ratio
        )
        // fitMediaToTexture has just reset the model matrix to identity, so shifting by 1 minus
        // the top edge puts that edge at y = 1. A rect whose top is 0.5 moves up by 0.5.
        mediaRect.modelMatrix.translate(y = 1 - mediaRect.boundsOf().top)
    }

    override fun drawLayer(renderableMedia: RenderableItem, mediaBounds: RectF) {
        // Products V2 items defer to prepareCover. End cards take mediaBounds and shift its top to
        // 1, as drawBackground does. Anything else takes mediaBounds unshifted.
        if (renderableMedia.isProductsV2) {
            prepareCover(videoRect)
        } else if (renderableMedia.isEndCard) {
            videoRect.setRect(mediaBounds)
            videoRect.modelMatrix.makeIdentity()
            videoRect.modelMatrix.translate(y = 1 - mediaBounds.top)
        } else {
            videoRect.setRect(mediaBounds)
            videoRect.modelMatrix.makeIdentity()
        }

        // New SmoothCircle instances are made on every call, so only the radius and centerY set
        // below differ from a fresh circle.
        cardFrames[0] = SmoothCircle()
        cardFrames[1] = SmoothCircle()
        cardFrames[0].outerRadius =
            viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))
        cardFrames[1].outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.innerCircleRadiusPx))

        // Both rings are centred vertically on the media's bottom edge, so each straddles the
        // border between the media and the area beneath it.
        val center: Float = mediaBounds.bottom
        cardFrames[0].centerY = center
        cardFrames[1].centerY = center
    }

    override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
        // 384 viewport pixels become a surface-height span, and titleRect runs from y = -1 up by
        // that span. If the span is 0.4, the rect covers -1 to -0.6.
        val contentTop = viewportToSurfaceHeight(heightToNormalized(384f))
        titleRect.setRect(-1f, contentTop + -1f, 1f, -1f)
    }

    override fun applyCover(
        renderableMedia: RenderableItem,
        mediaRect: com.otaliastudios.opengl.draw.GlRect,
        textureMatrix: FloatArray
    ) {
        // Same placement as drawBackground, but always with the 5:6 aspect, whatever the step
        // type.
        fitMediaToTexture(
            renderableMedia,
            mediaRect,
            textureMatrix,
            PinFormat.ASPECT_5_BY_6.ratio
        )
        mediaRect.modelMatrix.translate(y = 1 - mediaRect.boundsOf().top)
    }

    override fun applyCoverTransform(
        renderableMedia: RenderableItem,
        mediaRect: com.otaliastudios.opengl.draw.GlRect,
        mediaTransformationMatrix: FloatArray
    ) {
        // Only RenderableMediaItem is handled; other items leave the matrix untouched.
        if (renderableMedia !is RenderableMediaItem)
            return

        val desiredAspect = PinFormat.ASPECT_5_BY_6.ratio
        // The stored width and height are used as they are, with no swap for rotation.
        val mediaAspect = renderableMedia.width.toFloat() / renderableMedia.height
        val desiredWidth = surfaceResolution.width
        val desiredHeight = desiredWidth / desiredAspect

        val (scaleAspectX, scaleAspectY) = computeAspectScale(
            mediaAspect,
            desiredAspect,
            desiredHeight,
            desiredWidth.toFloat()
        )

        // As in fitMediaToTexture, the scales are inverted and the window is centred: a scale of 4
        // gives 0.25 and a translation of 0.375.
        val scaleX = 1 / scaleAspectX
        val scaleY = 1 / scaleAspectY
        val translationX = (1 - scaleX) / 2
        val translationY = (1 - scaleY) / 2

        // Nothing resets mediaTransformationMatrix first, so this translate and scale compose onto
        // whatever it already holds. Unlike fitMediaToTexture, Y is neither flipped nor negated
        // here.
        Matrix.translateM(mediaTransformationMatrix, 0, translationX, translationY, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleX, scaleY, 1f)
    }

    override fun createTextLayout(
        text: String,
        renderableMedia: RenderableContent
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        // With isEndCard and isProductsV2 false and withOffset true, the result is 80 percent of
        // the 5:6 uncovered height. If that height is 384, the result is 307.
        val cardHeight = computeCardHeight(false, false, true)
        val eraseRadius = cardFrames.first().outerRadius
        // NDC spans 2 units over the surface height, so height times radius over 2 gives the outer
        // ring's radius in pixels. With height 1920 and radius 0.1 that is 96 pixels, which is
        // subtracted from the text box height.
        val eraseHeight =
            abs((surfaceResolution.height) * eraseRadius / 2f)

        val textObject = textRenderer.renderText(
            TextElementType.StepDescription,
            text,
            minFontSize = 14f,
            maxFontSize = previewLayoutConfig.maxTextSizePx,
            fontType = FontType.findFont(theme.description),
            textColor = theme.position,
            boxHeight = (cardHeight - eraseHeight).roundToInt(),
            padding = widthToNormalized(150f).toInt(),
            convertToSpLocal = false
        )

        // centre the text within the area below the video rect
        val yOffset =
            ((1 - videoRect.boundsOf().bottom) / 2)

        // If videoRect's bottom is at 0.2, the text moves up by 0.4. It is paired with
        // previewTransitions.
        textObject.bounds.modelMatrix.translate(y = yOffset)
        return textObject to previewTransitions
    }

    override fun createTextLayoutWithBounds(
        titleText: String,
        renderableMedia: RenderableContent,
        mediaBounds: RectF
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        // Default arguments give 80 percent of the 5:6 uncovered height as the title box height.
        val textObject = createTitleText(
            titleText,
            computeCardHeight()
        )

        // Shifts the title by half the distance from mediaBounds.bottom to the top edge at 1, then
        // pairs it with defaultTransitions.
        textObject.bounds.modelMatrix.translate(y = (1 - mediaBounds.bottom) / 2)
        return textObject to defaultTransitions
    }

    /**
     * Each kept social item yields a handle text and then its icon at the same height, and every
     * entry is paired with slideXTransitions. An empty list returns an empty list.
     */
    override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        val elementList: MutableList<GlTextObject> = mutableListOf()

        var displayIndex = 0
        // Starts from 1 minus the full square uncovered height, with no 0.8 factor, then adds the
        // configured top margin to get displayY, the base for the first handle.
        val displayTopNormalized =
            1f - viewportToSurfaceHeight(
                computeCardHeight(
                    isProductsV2 = true,
                    withOffset = false
                ).toFloat()
            )
        val displayHeightNormalized =
            viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx))
        val displayY = displayTopNormalized + displayHeightNormalized
        // An item is kept only while the running displayIndex stays below this value, which is the
        // surface height minus scaleToHeight(displayY).
        val yThreshold = surfaceResolution.height - scaleToHeight(displayY)
        val gapHeight =
            heightToNormalized(previewLayoutConfig.endCardSocialHandleHeightPx)
        val boundsW = previewLayoutConfig.endCardSocialHandleHorizontalMarginPx - previewLayoutConfig.endCardNameHorizontalMarginPx + 150f
        for (sci in socialItems) {
            // gap is truncated with toInt when added to displayIndex, so only its whole part
            // advances the counter.
            val gap = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
            // The accumulated displayIndex is turned into a surface-height offset, so the first
            // item sits at displayY and each later one is moved by the heights of those before it.
            val offsetNormalized = viewportToSurfaceHeight(displayIndex.toFloat())

            val textElement = textRenderer.renderText(
                TextElementType.EndCardSocialHandle,
                sci.value,
                previewLayoutConfig.endCardSocialHandleTextSizePx,
                previewLayoutConfig.endCardSocialHandleTextSizePx,
                FontType.findFont(theme.description),
                theme.position,
                boxHeight = gapHeight.toInt(),
                padding = widthToNormalized(boundsW).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                convertToSpLocal = false
            )

            val textBounds = textElement.bounds.boundsOf()
            val newY = offsetNormalized + displayY
            textElement.bounds.modelMatrix.translate(y = newY + abs(textBounds.height() / 2)) // NDC half y

            displayIndex += gap.toInt() + textElement.height

            // This runs after displayIndex already includes the element, so a skipped item still
            // advances the offset and leaves its slot empty. Its icon and every later item are
            // skipped too.
            if (displayIndex >= yThreshold)
                continue

            elementList.add(
                textElement
            )

            val glText = textRenderer.renderText(
                TextElementType.EndCardSocialIcon,
                sci.socialType.fontIconUnicode,
                previewLayoutConfig.endCardSocialHandleIconSizePx,
                previewLayoutConfig.endCardSocialHandleIconSizePx,
                FontType.FontelloEndCardIcon,
                theme.position,
                padding = widthToNormalized(150f).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                convertToSpLocal = false
            )

            // The icon uses the handle's textBounds and newY, not its own bounds, so both share
            // one vertical position.
            glText.bounds.modelMatrix.translate(y = newY + abs(textBounds.height() / 2)) // NDC half y

            elementList.add(
                glText
            )
        }
        return elementList.map { it to slideXTransitions }
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val textObject = textRenderer.renderText(
            TextElementType.EndCardName,
            titleText,
            minFontSize = 14f,
            maxFontSize = previewLayoutConfig.endCardNameTextSizePx,
            fontType = FontType.findFont(theme.description),
            textColor = theme.position,
            boxHeight = previewLayoutConfig.endCardNameHeightPx.toInt(),
            padding = widthToNormalized(150f).toInt(),
            alignment = Layout.Alignment.ALIGN_NORMAL,
            convertToSpLocal = false
        )

        val textBounds = textObject.bounds.boundsOf()

        // Both the margin and the card offset are converted to surface-height spans. The offset
        // uses the full square uncovered height, as layoutLayers does.
        val endCardNameHeight = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))
        val endCardOffset = viewportToSurfaceHeight(
            computeCardHeight(
                isProductsV2 = true,
                withOffset = false
            ).toFloat()
        )
        // For example, with endCardOffset 0.6, a margin of 0.05 and a text height of 0.1, newY is
        // 0.05 + 0.4 + 0.05 = 0.5.
        val newY =
            abs(textBounds.height() / 2) + (1f - endCardOffset) + endCardNameHeight // NDC half y

        textObject.bounds.modelMatrix.translate(y = newY)

        return textObject to fadeTransitions
    }

    override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        val coverImplSnapshot = ArrayList<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

        // Products V2 covers come from createCoverAnimation on videoRect. Other items get a
        // videoRect snapshot with two 700 ms SlideX animations, from 0 to -2 and from 2 to 0, but
        // only when theme.url is null; otherwise there is no cover entry.
        val coverSnapshot = if (renderableMedia.isProductsV2) {
            createCoverAnimation(videoRect)
        } else {
            if (theme.url == null) {
                DrawableSnapshot(videoRect).apply { index = theme.rank } to PreviewAnimationConfig(
                    PreviewAnimation(700, AnimationType.SlideX, arrayOf(0f, -2f)),
                    PreviewAnimation(700, AnimationType.SlideX, arrayOf(2f, 0f))
                )
            } else {
                null
            }
        }

        // A null cover adds nothing. The list order is cover, then outer ring, then inner ring.
        coverSnapshot?.run(coverImplSnapshot::add)

        // For steps, both rings get the same scale pair over stepCounterScaleAnimationMs, growing
        // from 0.001 to 1 and shrinking from 1 to 0.001. The outer ring's index is theme.total and
        // the inner ring's is theme.rank.
        if (renderableMedia.isStep) {
            cardFrames[0].run {
                val scaleSnapshot = DrawableSnapshot(this).apply { index = theme.total }
                val sit = scaleSnapshot to PreviewAnimationConfig(
                    PreviewAnimation(
                        previewLayoutConfig.stepCounterScaleAnimationMs,
                        AnimationType.Scale,
                        arrayOf(0.001f, 1f)
                    ),
                    PreviewAnimation(
                        previewLayoutConfig.stepCounterScaleAnimationMs,
                        AnimationType.Scale,
                        arrayOf(1f, 0.001f)
                    )
                )

                val secondSnapshot = cardFrames[1].let {
                    DrawableSnapshot(it).apply {
                        index = theme.rank
                    } to PreviewAnimationConfig(
                        PreviewAnimation(
                            previewLayoutConfig.stepCounterScaleAnimationMs,
                            AnimationType.Scale,
                            arrayOf(0.001f, 1f)
                        ),
                        PreviewAnimation(
                            previewLayoutConfig.stepCounterScaleAnimationMs,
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
        val stepNumber = textRenderer.renderText(
            TextElementType.StepNumber,
            stepText,
            previewLayoutConfig.stepCounterTextSizePx,
            previewLayoutConfig.stepCounterTextSizePx,
            FontType.Gotham,
            theme.total,
            padding = widthToNormalized(100f).toInt(),
            convertToSpLocal = false
        )

        val stepNumberHeight = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.stepCounterTextMarginTopPx))
        // Reads cardFrames[0].centerY, which drawLayer sets from mediaBounds.bottom. With centerY
        // -0.2 and a margin of 0.05, the step number moves by 0.25.
        stepNumber.bounds.modelMatrix.translateY(-cardFrames.first().centerY + stepNumberHeight)

        return stepNumber to slideYTransitions
    }

    override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        // A single titleRect snapshot with a default PreviewAnimationConfig and index theme.rank.
        val defaultSnapshot = DrawableSnapshot(titleRect).apply { index = theme.rank }
        return listOf(defaultSnapshot to PreviewAnimationConfig())
    }

    override fun splitTextLines(text: String): List<GlTextObject> {
        // computeCardHeight(true) takes the fixed 384 branch with the 0.8 factor, giving a box
        // height of 307.
        val textObject = createTitleText(
            text,
            computeCardHeight(
                true
            )
        )

        val boundsBox = titleRect.boundsOf()
        // With titleRect 0.4 high, the title moves up by 0.8.
        val newY = 1f - abs(boundsBox.height() / 2) // NDC half y
        textObject.bounds.modelMatrix.translate(y = newY)
        return listOf(textObject)
    }

    /**
     * offsetYPx becomes the text box height. The font comes from theme.label and is sized between
     * 14 and maxTextSizePx.
     */
    fun createTitleText(text: String, offsetYPx: Int): GlTextObject {
        return textRenderer.renderText(
            TextElementType.Title,
            text,
            minFontSize = 14f,
            maxFontSize = previewLayoutConfig.maxTextSizePx,
            fontType = FontType.findFont(theme.label),
            textColor = theme.position,
            boxHeight = offsetYPx,
            padding = widthToNormalized(150f).toInt(),
            convertToSpLocal = false
        )
    }

    private fun computeCardHeight(
        isEndCard: Boolean = false,
        isProductsV2: Boolean = false,
        withOffset: Boolean = true
    ): Int {
        // isEndCard takes precedence over isProductsV2: end cards use a fixed 384, products V2 the
        // square aspect, and others 5:6. withOffset keeps 80 percent, rounded, so 384 becomes 307.
        val cardRatio = if (isEndCard) {
            384f
        } else if (isProductsV2) {
            aspectHeightRatio(PinFormat.ASPECT_SQUARE)
        } else {
            aspectHeightRatio(PinFormat.ASPECT_5_BY_6)
        }

        return if (withOffset) (cardRatio * 0.8f).roundToInt() else (cardRatio).roundToInt()
    }

    /**
     * Part of the surface height that is not covered by content of the specified aspect.
     */
    fun aspectHeightRatio(aspect: PinFormat.FormatAspect): Float {
        // actualWidth works out to aspect.width and ndcWidth to ASPECT_2_BY_3.width, so the result
        // is surface height times 1 minus (aspect.height × base width) / (base height ×
        // aspect.width). If the 2:3 format has width 2 and height 3, a 5 by 6 aspect gives 1 -
        // 12/15 = 0.2, or 384 on a 1920-high surface; 1 by 1 gives one third, or 640.
        val cardHeight = PinFormat.ASPECT_2_BY_3.width * aspect.width
        val actualWidth = cardHeight / PinFormat.ASPECT_2_BY_3.width
        val ndcWidth = cardHeight / aspect.width
        val deltaHeight =
            (PinFormat.ASPECT_2_BY_3.height * actualWidth) - (aspect.height * ndcWidth)
        val normalized = deltaHeight / (PinFormat.ASPECT_2_BY_3.height * actualWidth)
        return surfaceResolution.height * normalized
    }

    override fun bindCover(
        renderableMedia: RenderableItem,
        mediaRect: com.otaliastudios.opengl.draw.GlRect
    ) {
        // Only RenderableMediaItem is placed; other items leave mediaRect as it was.
        if (renderableMedia !is RenderableMediaItem)
            return

        val contentAspect =
            PinFormat.ASPECT_5_BY_6.ratio
        // fitRect receives the 5:6 content aspect and the surface aspect. The model matrix is
        // reset before setRect, so the following shift lands the top edge at y = 1, as in
        // drawBackground.
        val bounds = fitRect(
            contentAspect,
            surfaceResolution.width.toFloat() / surfaceResolution.height
        )

        mediaRect.modelMatrix.makeIdentity()
        mediaRect.setRect(bounds)
        mediaRect.modelMatrix.translate(y = 1 - mediaRect.boundsOf().top)
    }
}
