/*
 * Builds the GL layout for a full-bleed end card and step preview. It puts the cover media at the
 * top of clip space, which runs from -1 to 1, and places two scaling circles on the media's bottom
 * edge. It stacks the name, description, social handles with icons and the step number relative to
 * that edge, and pairs each drawable or text object with its transitions. The fields mediaRect,
 * animatedLayers, topRect and bottomRect are set by drawLayer and drawTextureRect and then read by
 * the layout and animation methods, so those two must run first or the layout reads stale or
 * default geometry.
 */
package app.endcard.layout

import com.otaliastudios.opengl.extensions.translateY
import app.util.boundsOf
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
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableContent
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import app.util.ViewUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Layout bounds are kept in clip-space units from -1 to 1; pixel values from previewLayoutConfig
 * are converted with heightToNormalized or widthToNormalized and then viewportToSurfaceHeight or
 * viewportToSurfaceWidth.
 */
class FullBleedNoArtifactsEndCardLayout : AbstractMediaRenderer() {
    /**
     * Index 0 is sized from the outer radius and index 1 from the inner radius, and both are
     * centered on the media bottom.
     */
    val animatedLayers =
        arrayOf(SmoothCircle(), SmoothCircle())
    val mediaRect = MediaRect()
    val topRect = MediaRect()
    val bottomRect = MediaRect()

    override fun bindCover(renderableMedia: RenderableItem, mediaRect: MediaRect) {
        if (renderableMedia !is RenderableMediaItem) return
        val fitRect = fitRect(PinFormat.ASPECT_5_BY_6.ratio, viewportSize.width.toFloat() / viewportSize.height)
        mediaRect.modelMatrix.makeIdentity()
        mediaRect.setRect(fitRect)
        // The model matrix was just reset, so translating by 1 minus the top pins the rect's top
        // edge to y = 1; a fitted top of 0.6 gives a shift of 0.4.
        mediaRect.modelMatrix.translate(0f, 1f - mediaRect.boundsOf().top, 0f)
    }

    override fun drawBackground(renderableMedia: RenderableItem, type: Step.StepType, mediaRect: MediaRect, textureMatrix: FloatArray) {
        // End cards use the 9:8 ratio, and every other step type uses 5:6.
        val ratio = if (type == Step.StepType.END_CARD) PinFormat.ASPECT_9_BY_8 else PinFormat.ASPECT_5_BY_6
        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, ratio.ratio)
        mediaRect.modelMatrix.translate(0f, 1f - mediaRect.boundsOf().top, 0f)
    }

    override fun drawLayer(renderableMedia: RenderableItem, mediaBounds: RectF) {
        if (renderableMedia.isProductsV2) {
            prepareCover(this.mediaRect)
        } else if (renderableMedia.isEndCard) {
            // RectF takes (left, top, right, bottom), so this covers the full width and the upper
            // half of clip space, from y = 1 down to 0.
            this.mediaRect.setRect(RectF(-1f, 1f, 1f, 0f))
            this.mediaRect.modelMatrix.makeIdentity()
            this.mediaRect.modelMatrix.translate(0f, 0f, 0f)
        } else {
            this.mediaRect.setRect(mediaBounds)
            this.mediaRect.modelMatrix.makeIdentity()
        }
        // New circles replace the old ones on each call, so snapshots must be built after this
        // call to wrap the current instances.
        animatedLayers[0] = SmoothCircle()
        animatedLayers[1] = SmoothCircle()
        animatedLayers[0].outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))
        animatedLayers[1].outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.innerCircleRadiusPx))
        // Centering both circles on the media's bottom edge makes the counter straddle that edge.
        animatedLayers[0].centerY = mediaBounds.bottom
        animatedLayers[1].centerY = mediaBounds.bottom
    }

    override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
        // A strip of 380 height units is converted to clip space; with a height of 0.4, one rect
        // spans y from -1 to -0.6 and the other from 0.6 to 1.
        val stripHeight = viewportToSurfaceHeight(heightToNormalized(380f))
        topRect.setRect(-1f, -1f, 1f, -1 + stripHeight)
        bottomRect.setRect(-1f, 1 - stripHeight, 1f, 1f)
    }

    override fun applyCover(renderableMedia: RenderableItem, mediaRect: MediaRect, textureMatrix: FloatArray) {
        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, PinFormat.ASPECT_5_BY_6.ratio)
    }

    override fun applyCoverTransform(renderableMedia: RenderableItem, mediaRect: MediaRect, mediaTransformationMatrix: FloatArray) {
        if (renderableMedia !is RenderableMediaItem) return
        val coverRatio = PinFormat.ASPECT_5_BY_6.ratio
        val width = viewportSize.width
        val coverScale = computeAspectScale(
            renderableMedia.width.toFloat() / renderableMedia.height,
            coverRatio,
            viewportSize.width / coverRatio,
            width.toFloat()
        )
        // computeAspectScale is given the 5:6 cover frame at full viewport width, and its inverted
        // factors size the texture window that is shown.
        val scaleX = 1f / coverScale.first
        val scaleY = 1f / coverScale.second
        // translateM and then scaleM map a coordinate p to s·p + (1−s)/2, which centers the crop;
        // s = 0.8 shows the window from 0.1 to 0.9.
        Matrix.translateM(mediaTransformationMatrix, 0, (1f - scaleX) / 2f, (1f - scaleY) / 2f, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleX, scaleY, 1f)
    }

    fun getTextPadding(isStep: Boolean): Int {
        val topSafeArea = if (isStep) {
            380f
        } else {
            // For non-step text, the safe area is the share of a 9:16 frame left over when a 5:6
            // frame of equal width sits inside it, scaled to the viewport height.
            val scale = PinFormat.ASPECT_9_BY_16.width / PinFormat.ASPECT_5_BY_6.width
            (PinFormat.ASPECT_9_BY_16.height - PinFormat.ASPECT_5_BY_6.height * scale) / PinFormat.ASPECT_9_BY_16.height * viewportSize.height
        }
        // Only 80% of the area is used; a share of 0.325 on a 1920 px viewport gives 624, and 624
        // × 0.8 rounds to 499.
        return (topSafeArea * 0.8f).roundToInt()
    }

    fun createTitleText(title: String, padding: Int): GlTextObject {
        return textRenderer.renderText(
            TextElementType.Title,
            title,
            14f,
            previewLayoutConfig.maxTextSizePx,
            FontType.findFont(theme.label),
            theme.position,
            boxHeight = padding,
            padding = widthToNormalized(150f).toInt(),
            convertToSpLocal = false
        )
    }

    override fun createTextLayout(text: String, renderableMedia: RenderableContent): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val padding = getTextPadding(false)
        // Half the outer circle's radius, scaled by viewport height, is removed from the box
        // height. This keeps the description clear of the counter, which is why drawLayer must set
        // outerRadius first.
        val animationOffset = abs(viewportSize.height * animatedLayers.first().outerRadius / 2f)
        val textObject = textRenderer.renderText(
            TextElementType.StepDescription,
            text,
            14f,
            previewLayoutConfig.maxTextSizePx,
            FontType.findFont(theme.description),
            theme.position,
            boxHeight = (padding - animationOffset).roundToInt(),
            padding = widthToNormalized(150f).toInt(),
            convertToSpLocal = false
        )
        // The text moves by half the gap between the media bottom and y = 1; a bottom of -0.2
        // gives a shift of 0.6.
        val shift = (1 - mediaRect.boundsOf().bottom) / 2
        textObject.bounds.modelMatrix.translate(0f, shift, 0f)
        return textObject to previewTransitions
    }

    override fun createTextLayoutWithBounds(
        titleText: String,
        renderableMedia: RenderableContent,
        mediaBounds: RectF
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val padding = getTextPadding(false)
        val textObject = createTitleText(titleText, padding)
        // The title version uses the given mediaBounds instead of mediaRect and subtracts no
        // circle offset.
        textObject.bounds.modelMatrix.translate(0f, (1 - mediaBounds.bottom) / 2, 0f)
        return textObject to defaultTransitions
    }

    override fun layoutLayers(
        socialItems: List<SocialMediaItem>
    ): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        val cardLayers = mutableListOf<GlTextObject>()

        val usedHeight = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx))
        // Social handles start one top margin below the media's bottom edge.
        val cardTop = mediaRect.boundsOf().bottom + usedHeight
        // cardBottom is the pixel limit that the running item offset must stay under.
        val cardBottom = viewportSize.height - scaleToHeight(cardTop)
        val socialTextHeight = heightToNormalized(previewLayoutConfig.endCardSocialHandleHeightPx)
        val textWidth = previewLayoutConfig.endCardSocialHandleHorizontalMarginPx - previewLayoutConfig.endCardNameHorizontalMarginPx + 150f
        // accumulated height in pixels of the items laid out so far
        var itemOffset = 0
        socialItems.forEachIndexed { _, social ->
            val itemSpacing = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
            // itemTop is read before this item's height is added, so each handle starts where the
            // previous one ended. With a spacing of 20 and heights of 50, the offsets run 0, 70,
            // 140.
            val itemTop = viewportToSurfaceHeight(itemOffset.toFloat())
            val socialText = textRenderer.renderText(
                TextElementType.EndCardSocialHandle,
                social.value,
                previewLayoutConfig.endCardSocialHandleTextSizePx,
                previewLayoutConfig.endCardSocialHandleTextSizePx,
                FontType.findFont(theme.description),
                theme.position,
                boxHeight = socialTextHeight.toInt(),
                padding = widthToNormalized(textWidth).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                convertToSpLocal = false
            )
            val shiftLimit = socialText.bounds.boundsOf()
            val textTop = itemTop + cardTop
            // Adding half the rendered height sets the text box by its edge, not its center, at
            // textTop.
            socialText.bounds.modelMatrix.translate(0f,
                abs(shiftLimit.height() / 2f) + textTop,
                0f)
            val textHeight = socialText.height
            itemOffset += itemSpacing.toInt() + textHeight
            // The test uses the offset after this item, which is its bottom edge. The offset keeps
            // growing for rejected items, so once one overflows, no later handle is added unless
            // spacing or heights are negative.
            if (itemOffset < cardBottom) {
                cardLayers.add(socialText)
                // render icon
                val iconObject = textRenderer.renderText(
                    TextElementType.EndCardSocialIcon,
                    social.socialType.fontIconUnicode,
                    previewLayoutConfig.endCardSocialHandleIconSizePx,
                    previewLayoutConfig.endCardSocialHandleIconSizePx,
                    FontType.FontelloEndCardIcon,
                    theme.position,
                    padding = widthToNormalized(150f).toInt(),
                    alignment = Layout.Alignment.ALIGN_NORMAL,
                    convertToSpLocal = false
                )
                // The icon gets the same vertical shift as its handle text so the two share a row.
                iconObject.bounds.modelMatrix.translate(0f,
                    abs(shiftLimit.height() / 2f) + textTop,
                    0f)
                cardLayers.add(iconObject)
            }
        }
        return cardLayers.map { it to slideXTransitions }
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val titleObject = textRenderer.renderText(
            TextElementType.EndCardName,
            titleText,
            14f,
            previewLayoutConfig.endCardNameTextSizePx,
            FontType.findFont(theme.description),
            theme.position,
            boxHeight = previewLayoutConfig.endCardNameHeightPx.toInt(),
            padding = widthToNormalized(150f).toInt(),
            alignment = Layout.Alignment.ALIGN_NORMAL,
            convertToSpLocal = false
        )
        val bounds = titleObject.bounds.boundsOf()
        val padding = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))
        // The name box is set half its height plus a top margin past the media's bottom edge.
        titleObject.bounds.modelMatrix.translate(0f,
            abs(bounds.height() / 2f) + mediaRect.boundsOf().bottom + padding,
            0f)
        return titleObject to fadeTransitions
    }

    override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        val list: MutableList<Pair<DrawableSnapshot, PreviewAnimationConfig>> = mutableListOf()
        // ProductsV2 uses the base cover animation. A theme with no url slides the media by a full
        // clip width of 2, from 0 to -2 and from 2 to 0, over 700 ms each. Any other theme adds no
        // media animation.
        val mediaAnimation = if (renderableMedia.isProductsV2) {
            createCoverAnimation(mediaRect)
        } else if (theme.url == null) {
            DrawableSnapshot(mediaRect).apply { index = theme.rank } to PreviewAnimationConfig(
                PreviewAnimation(700L, AnimationType.SlideX, arrayOf(0f, -2f)),
                PreviewAnimation(700L, AnimationType.SlideX, arrayOf(2f, 0f))
            )
        } else {
            null
        }
        if (mediaAnimation != null) {
            list.add(mediaAnimation)
        }
        if (renderableMedia.isStep) {
            // Each circle scales between 0.001 and 1 in both directions, so it is near-invisible
            // at the ends without reaching zero scale.
            list += DrawableSnapshot(animatedLayers[0]).apply { index = theme.total } to PreviewAnimationConfig(
                PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(0.001f, 1f)),
                PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(1f, 0.001f))
            )
            list += DrawableSnapshot(animatedLayers[1]).apply { index = theme.rank } to PreviewAnimationConfig(
                PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(0.001f, 1f)),
                PreviewAnimation(previewLayoutConfig.stepCounterScaleAnimationMs, AnimationType.Scale, arrayOf(1f, 0.001f))
            )
        }
        return list
    }

    override fun createTextAnimations(stepText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val numberObject = textRenderer.renderText(
            TextElementType.StepNumber,
            stepText,
            previewLayoutConfig.stepCounterTextSizePx,
            previewLayoutConfig.stepCounterTextSizePx,
            FontType.Gotham,
            theme.total,
            padding = widthToNormalized(100f).toInt(),
            convertToSpLocal = false
        )
        val numPadding = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.stepCounterTextMarginTopPx))
        // The number is placed relative to the circles' centerY with a top margin; a centerY of
        // -0.2 and a margin of 0.05 give 0.25.
        numberObject.bounds.modelMatrix.translateY(-animatedLayers.first().centerY + numPadding)
        return numberObject to slideYTransitions
    }

    override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        // The strips come from drawTextureRect and carry empty animation configs.
        return listOf(
            DrawableSnapshot(topRect).also { it.index = theme.rank }
                    to PreviewAnimationConfig(),
            DrawableSnapshot(bottomRect).also { it.index = theme.rank }
                    to PreviewAnimationConfig()
        )
    }

    override fun splitTextLines(text: String): List<GlTextObject> {
        // The title box height uses the fixed 380 step padding.
        val textObject = createTitleText(text, getTextPadding(true))
        val bounds = topRect.boundsOf()
        // The text is shifted by half the strip's height minus 1, so a strip height of 0.4 gives
        // -0.8.
        textObject.bounds.modelMatrix.translate(0f, abs(bounds.height() / 2f) + -1f, 0f)
        return listOf(textObject)
    }
}
