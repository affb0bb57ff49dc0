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
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableContent
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import app.util.MediaRect
import app.util.ViewUtils
import kotlin.math.abs
import kotlin.math.roundToInt

class EndCardLayout4 : AbstractMediaRenderer() {
    val animatedLayers =
        arrayOf(SmoothCircle(), SmoothCircle())
    val mediaRect = MediaRect()
    val topRect = MediaRect()
    val bottomRect = MediaRect()

    override fun bindCover(renderableMedia: RenderableItem, mediaRect: MediaRect) {
        if (renderableMedia !is RenderableMediaItem) return
        val fitRect = fitRect(PinFormat.ASPECT_5_BY_6.ratio(), viewSize().width.toFloat() / viewSize().height)
        ViewUtils.setIdentity(mediaRect.matrix)
        mediaRect.setRect(fitRect)
        // Moves the cover so its top edge sits at y = 1. For example, a top of 0.6 gives a shift
        // of 0.4.
        ViewUtils.translate(mediaRect.matrix, 0f, 1f - ViewUtils.getBounds(mediaRect).top, 0f)
    }

    override fun drawBackground(renderableMedia: RenderableItem, type: Step.StepType, mediaRect: MediaRect, textureMatrix: FloatArray) {
        // End cards use a 9:8 frame and every other step type uses 5:6. The cover is then pinned
        // to the top edge in the same way as in bindCover.
        val ratio = if (type == Step.StepType.END_CARD) PinFormat.ASPECT_9_BY_8 else PinFormat.ASPECT_5_BY_6
        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, ratio.ratio())
        ViewUtils.translate(mediaRect.matrix, 0f, 1f - ViewUtils.getBounds(mediaRect).top, 0f)
    }

    override fun drawLayer(renderableMedia: RenderableItem, mediaBounds: RectF) {
        if (renderableMedia.isProductsV2()) {
            layoutProductsMedia(this.mediaRect)
        } else if (renderableMedia.isEndCard()) {
            // The end-card media fills the full width and the upper half, from y = 1 down to y =
            // 0. The matrix is reset so an earlier transform does not carry over.
            this.mediaRect.setRect(RectF(-1f, 1f, 1f, 0f))
            ViewUtils.setIdentity(this.mediaRect.matrix)
            ViewUtils.translate(this.mediaRect.matrix, 0f, 0f, 0f)
        } else {
            this.mediaRect.setRect(mediaBounds)
            ViewUtils.setIdentity(this.mediaRect.matrix)
        }
        // New circles are built on each call, so radius and centre are always set from scratch.
        // Code that reads animatedLayers relies on this method having run first.
        animatedLayers[0] = SmoothCircle()
        animatedLayers[1] = SmoothCircle()
        animatedLayers[0].outerRadius = toGlWidth(scaleWidth(config().circleRadius))
        animatedLayers[1].outerRadius = toGlWidth(scaleWidth(config().outerCircleRadius))
        // Both circles share one centre on the bottom edge of the media bounds.
        animatedLayers[0].centerY = mediaBounds.bottom
        animatedLayers[1].centerY = mediaBounds.bottom
    }

    override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
        // These are two full-width strips of equal height, one at each vertical edge. The 380
        // matches the step padding used in getTextPadding.
        val stripHeight = toGlHeight(scaleHeight(380f))
        topRect.setBounds(-1f, -1f, 1f, -1 + stripHeight)
        bottomRect.setBounds(-1f, 1 - stripHeight, 1f, 1f)
    }

    override fun applyCover(renderableMedia: RenderableItem, mediaRect: MediaRect, textureMatrix: FloatArray) {
        applyMediaTransform(renderableMedia, mediaRect, textureMatrix, PinFormat.ASPECT_5_BY_6.ratio())
    }

    override fun applyCoverTransform(renderableMedia: RenderableItem, mediaRect: MediaRect, mediaTransformationMatrix: FloatArray) {
        if (renderableMedia !is RenderableMediaItem) return
        val coverRatio = PinFormat.ASPECT_5_BY_6.ratio()
        val width = viewSize().width
        val coverScale = calculateCoverScale(
            renderableMedia.width / renderableMedia.height,
            coverRatio,
            viewSize().width / coverRatio,
            width
        )
        // The texture window shrinks by the inverse of the cover scale. The translate centres that
        // window. For example, a cover scale of 2 gives scaleX 0.5 and an offset of 0.25, so
        // coordinates 0..1 sample 0.25..0.75.
        val scaleX = 1f / coverScale.first
        val scaleY = 1f / coverScale.second
        Matrix.translateM(mediaTransformationMatrix, 0, (1f - scaleX) / 2f, (1f - scaleY) / 2f, 0f)
        Matrix.scaleM(mediaTransformationMatrix, 0, scaleX, scaleY, 1f)
    }

    /**
     * Steps reserve a fixed 380. Otherwise the space is the height left over when a 5:6 frame is
     * scaled to the 9:16 width, taken as a share of the view height. Only 80% of that space is
     * used. For example, with 1080x1920 and 1080x1296 frames on a 1920 px view, the space is 624
     * px and the padding is 499.
     */
    fun getTextPadding(isStep: Boolean): Int {
        val topSafeArea = if (isStep) {
            380f
        } else {
            val scale = PinFormat.ASPECT_9_BY_16.width / PinFormat.ASPECT_5_BY_6.width
            (PinFormat.ASPECT_9_BY_16.height - PinFormat.ASPECT_5_BY_6.height * scale) / PinFormat.ASPECT_9_BY_16.height * viewSize().height
        }
        return (topSafeArea * 0.8f).roundToInt()
    }

    fun createTitleText(title: String, padding: Int): GlTextObject {
        return textRenderer().renderText(
            TextElementType.Title,
            title,
            14f,
            scaleHeight(config().titleTextSize),
            FontType.findFont(style().titleFont),
            style().textColor,
            maxHeight = padding,
            horizontalPadding = scaleWidth(150f).toInt(),
            autoFit = false
        )
    }

    override fun createTextLayout(text: String, renderableMedia: RenderableContent): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val padding = getTextPadding(false)
        // The outer radius is in GL units, where the full height spans 2, so radius * height / 2
        // gives pixels. This much is taken off the description height to keep clear of the circle.
        val animationOffset = abs(viewSize().height * animatedLayers.first().outerRadius / 2f)
        val textObject = textRenderer().renderText(
            TextElementType.StepDescription,
            text,
            14f,
            scaleHeight(config().descriptionTextSize),
            FontType.findFont(style().bodyFont),
            style().textColor,
            maxHeight = (padding - animationOffset).roundToInt(),
            horizontalPadding = scaleWidth(150f).toInt(),
            autoFit = false
        )
        // The shift is half the distance from the media bottom to y = 1. A bottom of 0 gives 0.5.
        val shift = (1 - ViewUtils.getBounds(mediaRect).bottom) / 2
        ViewUtils.translate(textObject.bounds.matrix, 0f, shift, 0f)
        return textObject to descriptionAnimations()
    }

    override fun createTextLayoutWithBounds(
        titleText: String,
        renderableMedia: RenderableContent,
        mediaBounds: RectF
    ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val padding = getTextPadding(false)
        val textObject = createTitleText(titleText, padding)
        val bounds = RectF(-1f, mediaBounds.bottom, 1f, -1f)
        ViewUtils.translate(textObject.bounds.matrix, 0f, (1 - mediaBounds.bottom) / 2, 0f)
        return textObject to titleAnimations()
    }

    override fun layoutLayers(
        socialItems: List<SocialMediaItem>
    ): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
        val cardLayers = mutableListOf<GlTextObject>()

        val usedHeight = toGlHeight(scaleHeight(config().socialTopMargin))
        val cardTop = ViewUtils.getBounds(mediaRect).bottom + usedHeight
        // cardBottom is measured in pixels and is compared with the pixel offsets accumulated
        // below.
        val cardBottom = viewSize().height - fromGlHeight(cardTop)
        val socialTextHeight = scaleHeight(config().socialTextMaxHeight)
        val textWidth = config().socialBlockWidth - config().socialIconOffset + 150f
        // accumulated height in pixels of the items laid out so far
        var itemOffset = 0
        socialItems.forEachIndexed { _, social ->
            val itemSpacing = scaleHeight(config().socialItemSpacing)
            val itemTop = toGlHeight(itemOffset.toFloat())
            val socialText = textRenderer().renderText(
                TextElementType.EndCardSocialHandle,
                social.value,
                scaleHeight(config().socialTextSize),
                scaleHeight(config().socialTextSize),
                FontType.findFont(style().bodyFont),
                style().textColor,
                maxHeight = socialTextHeight.toInt(),
                horizontalPadding = scaleWidth(textWidth).toInt(),
                alignment = Layout.Alignment.ALIGN_NORMAL,
                autoFit = false
            )
            val shiftLimit = ViewUtils.getBounds(socialText.bounds)
            val textTop = itemTop + cardTop
            // Half the text height is added so that the text's edge, rather than its centre, lands
            // at textTop.
            ViewUtils.translate(
                socialText.bounds.matrix,
                0f,
                abs(shiftLimit.height() / 2f) + textTop,
                0f
            )
            val textHeight = socialText.height
            // The offset grows before the fit check, so a dropped item still takes up its space.
            itemOffset += itemSpacing.toInt() + textHeight
            // A handle that does not fit is skipped together with its icon, so icons never appear
            // without a handle.
            if (textHeight + itemOffset < cardBottom) {
                cardLayers.add(socialText)
                // render icon
                val iconObject = textRenderer().renderText(
                    TextElementType.EndCardSocialIcon,
                    social.socialType.fontIconUnicode,
                    scaleHeight(config().socialIconSize),
                    scaleHeight(config().socialIconSize),
                    FontType.FontelloEndCardIcon,
                    style().textColor,
                    horizontalPadding = scaleWidth(150f).toInt(),
                    alignment = Layout.Alignment.ALIGN_NORMAL,
                    autoFit = false
                )
                // The icon reuses the handle's height and top, so both sit on the same line.
                ViewUtils.translate(
                    iconObject.bounds.matrix,
                    0f,
                    abs(shiftLimit.height() / 2f) + textTop,
                    0f
                )
                cardLayers.add(iconObject)
            }
        }
        return cardLayers.map { it to socialAnimations() }
    }

    override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val titleObject = textRenderer().renderText(
            TextElementType.EndCardName,
            titleText,
            14f,
            scaleHeight(config().nameTextSize),
            FontType.findFont(style().bodyFont),
            style().textColor,
            maxHeight = scaleWidth(config().nameMaxHeight).toInt(),
            horizontalPadding = scaleWidth(150f).toInt(),
            alignment = Layout.Alignment.ALIGN_NORMAL,
            autoFit = false
        )
        val bounds = ViewUtils.getBounds(titleObject.bounds)
        val padding = toGlHeight(scaleHeight(config().nameTopMargin))
        // The name is placed below the media bottom, plus nameTopMargin.
        ViewUtils.translate(
            titleObject.bounds.matrix,
            0f,
            abs(bounds.height() / 2f) + ViewUtils.getBounds(mediaRect).bottom + padding,
            0f
        )
        return titleObject to nameAnimations()
    }

    override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        val list: MutableList<Pair<DrawableSnapshot, PreviewAnimationConfig>> = mutableListOf()
        // Product media take priority. Without a background image, a primary-colour block slides
        // across a full GL width of 2. With a background image, no media animation is added.
        val mediaAnimation = if (renderableMedia.isProductsV2()) {
            productsMediaAnimation(mediaRect)
        } else if (style().backgroundImage == null) {
            DrawableSnapshot(mediaRect).apply { index = style().primaryColor } to PreviewAnimationConfig(
                PreviewAnimation(700L, AnimationType.SlideX, arrayOf(0f, -2f)),
                PreviewAnimation(700L, AnimationType.SlideX, arrayOf(2f, 0f))
            )
        } else {
            null
        }
        if (mediaAnimation != null) {
            list.add(mediaAnimation)
        }
        // The circles are animated only for steps and scale between 0.001 and 1.
        if (renderableMedia.isStep()) {
            list += DrawableSnapshot(animatedLayers[0]).apply { index = style().accentColor } to PreviewAnimationConfig(
                PreviewAnimation(config().circleAnimationDuration, AnimationType.Scale, arrayOf(0.001f, 1f)),
                PreviewAnimation(config().circleAnimationDuration, AnimationType.Scale, arrayOf(1f, 0.001f))
            )
            list += DrawableSnapshot(animatedLayers[1]).apply { index = style().primaryColor } to PreviewAnimationConfig(
                PreviewAnimation(config().circleAnimationDuration, AnimationType.Scale, arrayOf(0.001f, 1f)),
                PreviewAnimation(config().circleAnimationDuration, AnimationType.Scale, arrayOf(1f, 0.001f))
            )
        }
        return list
    }

    override fun createTextAnimations(stepText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
        val numberObject = textRenderer().renderText(
            TextElementType.StepNumber,
            stepText,
            scaleHeight(config().stepNumberTextSize),
            scaleHeight(config().stepNumberTextSize),
            FontType.Gotham,
            style().accentColor,
            horizontalPadding = scaleWidth(100f).toInt(),
            autoFit = false
        )
        val numPadding = toGlHeight(scaleHeight(config().stepNumberOffset))
        // The step number is positioned from the circle centre that drawLayer set.
        ViewUtils.translateY(numberObject.bounds.matrix, -animatedLayers.first().centerY + numPadding)
        return numberObject to stepNumberAnimations()
    }

    override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
        return listOf(
            DrawableSnapshot(topRect).also { it.index = style().primaryColor }
                    to PreviewAnimationConfig(),
            DrawableSnapshot(bottomRect).also { it.index = style().primaryColor }
                    to PreviewAnimationConfig()
        )
    }

    override fun splitTextLines(text: String): List<GlTextObject> {
        val textObject = createTitleText(text, getTextPadding(true))
        val bounds = ViewUtils.getBounds(topRect)
        // The title is placed half its height above y = -1, inside the strip built in
        // drawTextureRect.
        ViewUtils.translate(textObject.bounds.matrix, 0f, abs(bounds.height() / 2f) + -1f, 0f)
        return listOf(textObject)
    }
}
