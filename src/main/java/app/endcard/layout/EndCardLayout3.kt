package app.endcard.layout

import android.graphics.RectF
import android.opengl.Matrix
import android.text.Layout
import app.gl.effect.DrawableSnapshot
import app.gl.effect.shape.SmoothCircle
import app.guide.fontselector.FontType
import app.guide.model2.Step
import app.media.MediaRect
import app.preview.model.PreviewAnimation
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.SocialMediaItem
import app.preview.model.AnimationType
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Endcard layout with two circular media slots, a background band along the bottom, and text for
 * the title, description, name, step number and social handles.
 */
class EndCardLayout3 :
  BaseCardLayout() {

  private val mediaSlots = arrayOf(
    SmoothCircle(),
    SmoothCircle()
  )
  private val backgroundRect = MediaRect()
  private val mediaRect = MediaRect()

  override fun drawBackground(
    renderableMedia: RenderableItem,
    type: Step.StepType,
    mediaRect: MediaRect,
    textureMatrix: FloatArray
  ) {
    // Translating by 1 - top moves the fitted rect's top edge to y = 1, so the media is pinned to
    // the top of the surface above the inset.
    fitMediaToSurface(renderableMedia, mediaRect, textureMatrix, heightToNormalized(getMediaInset(renderableMedia)))
    mediaRect.matrix.translate(y = 1 - mediaRect.bounds.top)
  }

  override fun drawLayer(
    renderableMedia: RenderableItem,
    mediaBounds: RectF
  ) {
    if (renderableMedia.isProductsV2) {
      prepareCover(mediaRect)
    } else {
      mediaRect.bounds = mediaBounds
      mediaRect.matrix.identity()
    }

    val avatarAvailableTopHeight = normalizeHeight(heightToNormalized(getMediaInset(renderableMedia)))

    // The background spans the full width, from the bottom edge up through the normalized inset
    // height.
    backgroundRect.setBounds(-1f, -1f + avatarAvailableTopHeight, 1f, -1f)

    val outerRadius = widthToNormalized(previewLayoutConfig.mediaLeft.toFloat()).let(::normalizeWidth)
    val innerRadius = widthToNormalized(previewLayoutConfig.mediaRight.toFloat()).let(::normalizeWidth)
    val widthOffset = widthToNormalized(previewLayoutConfig.mediaOffset.toFloat()).let(::normalizeWidth)
    val heightOffset = heightToNormalized(previewLayoutConfig.mediaOffset.toFloat()).let(::normalizeHeight)

    // Both slots are rebuilt on every call. Slot 1 takes its radius from mediaRight.
    mediaSlots[0] = SmoothCircle().apply { this.outerRadius = outerRadius }

    mediaSlots[1] = SmoothCircle().apply { this.outerRadius = innerRadius }
    mediaSlots[0].centerX = -1f + outerRadius + widthOffset
    // This uses slot 0's radius and the same offset, so slot 1 shares slot 0's centre and the two
    // circles are concentric.
    mediaSlots[1].centerX = -1f + mediaSlots[0].outerRadius + widthOffset
    val aspectRatio = canvasSize.width.toFloat() / canvasSize.height.toFloat()
    val insetHeight = heightToNormalized(getMediaInset(renderableMedia)).let(::normalizeHeight)
    // The radius is in width units. Multiplying by width/height converts it to height units, so
    // the circle's bottom sits just above the inset plus offset. Both slots use slot 0's radius
    // here.
    mediaSlots[0].centerY = -1f + insetHeight + heightOffset + mediaSlots[0].outerRadius * aspectRatio
    mediaSlots[1].centerY = -1f + insetHeight + heightOffset + mediaSlots[0].outerRadius * aspectRatio
  }

  override fun applyCover(
    renderableMedia: RenderableItem,
    mediaRect: MediaRect,
    textureMatrix: FloatArray
  ) {
    fitMediaToSurface(renderableMedia, mediaRect, textureMatrix, reservedHeight = 0f)
  }

  /**
   * Apply transformation to match media rect to surface resolution
   */
  override fun applyCoverTransform(
    renderableMedia: RenderableItem,
    mediaRect: MediaRect,
    mediaTransformationMatrix: FloatArray
  ) {
    val reservedHeight = heightToNormalized(getMediaInset(renderableMedia))

    if (renderableMedia !is RenderableMediaItem) {
      return
    }

    val mediaWidth = renderableMedia.width.toFloat()
    val mediaHeight = renderableMedia.height.toFloat()
    val surfaceWidth = canvasSize.width.toFloat()
    val surfaceHeight = canvasSize.height.toFloat() - reservedHeight
    val desiredAspect = surfaceWidth / surfaceHeight
    val mediaAspect = mediaWidth / mediaHeight
    val scaleData = computeAspectScale(mediaAspect, desiredAspect, surfaceHeight, surfaceWidth)
    val scaleX = scaleData.first
    val scaleY = scaleData.second

    val scaleInvX = 1f / scaleX
    val scaleInvY = 1f / scaleY
    val translateX = (1f - scaleInvX) / 2f
    val translateY = (1f - scaleInvY) / 2f

    // Unlike fitMediaToSurface, this neither resets the matrix nor flips Y or rotates, so it
    // composes onto whatever is already in mediaTransformationMatrix.
    Matrix.translateM(mediaTransformationMatrix, 0, translateX, translateY, 0f)
    Matrix.scaleM(mediaTransformationMatrix, 0, scaleInvX, scaleInvY, 1f)
  }

  /**
   * Inset below the media, converted with heightToNormalized by every caller. isCover is checked
   * first, so an item that is both cover and end card gets 350.
   */
  private fun getMediaInset(renderableMedia: RenderableItem): Float {
    return when {
      renderableMedia.isCover -> 350f
      renderableMedia.isEndCard -> 424f
      else -> 240f
    }
  }

  override fun createTextLayout(
    text: String,
    renderableMedia: RenderableContent
  ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val reservedHeight = heightToNormalized(getMediaInset(renderableMedia))
    // Text is placed at 80% of the reserved height, rounded. For example, 240 gives 192.
    val mediaInsetHeight = (reservedHeight * 0.8f).roundToInt()

    val textConfig = textRenderer.renderWithDefaults(
      key = TextElementType.StepDescription,
      text = text,
      minFontSize = 14f,
      fontSize = heightToNormalized(previewLayoutConfig.descriptionFontSize),
      fontType = FontType.findFont(theme.bodyFont),
      color = theme.textColor,
      y = mediaInsetHeight,
      wrapWidth = widthToNormalized(previewLayoutConfig.descriptionWidth).toInt(),
      alignment = Layout.Alignment.ALIGN_NORMAL,
      forceBaseline = false
    )

    // Shifts the text to 1 minus half of the normalized reserved height.
    textConfig.bounds.matrix.translate(y = 1 - normalizeHeight(reservedHeight) / 2)

    return textConfig to previewTransitions
  }

  override fun createTextLayoutWithBounds(
    titleText: String,
    renderableMedia: RenderableContent,
    mediaBounds: RectF
  ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val reservedHeight = heightToNormalized(getMediaInset(renderableMedia))
    val mediaInsetHeight = (reservedHeight * 0.8f).roundToInt()
    val textConfig = textRenderer.renderWithDefaults(
      key = TextElementType.Title,
      text = titleText,
      minFontSize = 14f,
      fontSize = heightToNormalized(previewLayoutConfig.titleFontSize),
      fontType = FontType.findFont(theme.titleFont),
      color = theme.textColor,
      y = mediaInsetHeight,
      wrapWidth = widthToNormalized(100f).toInt(),
      forceBaseline = false
    )

    textConfig.bounds.matrix.translate(y = 1 - normalizeHeight(reservedHeight) / 2)

    return textConfig to defaultTransitions
  }

  override fun layoutLayers(
    socialItems: List<SocialMediaItem>
  ): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
    val configs = mutableListOf<GlTextObject>()
    // Both bounds come from backgroundRect, so drawLayer must have set it before this runs.
    val textStart = normalizeHeight(heightToNormalized(previewLayoutConfig.endCardTop)) +
      (1f - backgroundRect.bounds.height().absoluteValue)
    val textEnd = (backgroundRect.bounds.height().absoluteValue - normalizeHeight(heightToNormalized(previewLayoutConfig.endCardTop))) / 2f
    // Converts the normalized span to pixels so it can be compared with textOffset, which sums
    // pixel heights.
    val textMaxHeight = textEnd * surfaceResolution.height
    val socialMaxHeight = heightToNormalized(previewLayoutConfig.socialMaxHeight)
    var textOffset = 0
    socialItems.forEachIndexed { _, item ->
      val socialSpacing = heightToNormalized(previewLayoutConfig.socialSpacing)
      val marginHeight = normalizeHeight(textOffset.toFloat())
      val textConfig = textRenderer.renderWithDefaults(
        key = TextElementType.EndCardSocialHandle,
        text = item.value,
        minFontSize = heightToNormalized(previewLayoutConfig.socialFontSize),
        fontSize = heightToNormalized(previewLayoutConfig.socialFontSize),
        fontType = FontType.findFont(theme.bodyFont),
        color = theme.textColor,
        y = socialMaxHeight.toInt(),
        wrapWidth = widthToNormalized(previewLayoutConfig.socialWidth).toInt(),
        alignment = Layout.Alignment.ALIGN_NORMAL,
        forceBaseline = false
      )

      val textBounds = textConfig.bounds.bounds
      // The handle is rendered and positioned before the fit check. It is added only when it fits.
      textConfig.bounds.matrix.translate(y = textStart + marginHeight + textBounds.height().absoluteValue / 2)

      // Skip handles that no longer fit below the background
      if (textOffset + textConfig.height >= textMaxHeight) {
        // This skips only this item and leaves textOffset unchanged, so a later, shorter handle
        // can still fit.
        return@forEachIndexed
      }
      textOffset += textConfig.height + socialSpacing.toInt()
      configs += textConfig

      val config = textRenderer.renderWithDefaults(
        key = TextElementType.EndCardSocialIcon,
        text = item.socialType.fontIconUnicode,
        minFontSize = heightToNormalized(previewLayoutConfig.iconSize),
        fontSize = heightToNormalized(previewLayoutConfig.iconSize),
        fontType = FontType.FontelloEndCardIcon,
        color = theme.textColor,
        wrapWidth = widthToNormalized(previewLayoutConfig.textMaxWidth).toInt(),
        alignment = Layout.Alignment.ALIGN_NORMAL,
        forceBaseline = false
      )
      // The icon takes the same vertical position as its handle. It is added only when the handle
      // fits.
      config.bounds.matrix.translate(y = textStart + marginHeight + textBounds.height().absoluteValue / 2)

      configs += config
    }
    return configs.map { it to socialTransitions }
  }

  override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val textConfig = textRenderer.renderWithDefaults(
      key = TextElementType.EndCardName,
      text = titleText,
      minFontSize = 14f,
      fontSize = heightToNormalized(previewLayoutConfig.nameFontSize),
      fontType = FontType.findFont(theme.bodyFont),
      color = theme.textColor,
      y = widthToNormalized(previewLayoutConfig.nameHeight).toInt(),
      wrapWidth = widthToNormalized(previewLayoutConfig.textMaxWidth).toInt(),
      alignment = Layout.Alignment.ALIGN_NORMAL,
      forceBaseline = false
    )

    // The name starts 1 minus the background height, then is offset by nameTopOffset plus half its
    // own height.
    val textStart = 1f - backgroundRect.bounds.height().absoluteValue
    val textBounds = textConfig.bounds.bounds
    val marginHeight = normalizeHeight(heightToNormalized(previewLayoutConfig.nameTopOffset))
    textConfig.bounds.matrix.translate(y = textStart + marginHeight + textBounds.height().absoluteValue / 2)

    return textConfig to fadeTransitions
  }

  override fun createCoverAnimations(
    renderableMedia: RenderableItem
  ): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
    val animationList = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

    // The cover slide is added only when the theme has no cover of its own.
    if (theme.cover == null) {
      val coverAnimation = if (renderableMedia.isProductsV2) {
        createCoverAnimation(mediaRect)
      } else {
        DrawableSnapshot(mediaRect).apply {
          index = theme.coverIndex
        } to PreviewAnimationConfig(
          inAnimation = PreviewAnimation(
            durationMs = 700L,
            AnimationType.SlideX,
            arrayOf(0f, -2f)
          ),
          outAnimation = PreviewAnimation(
            durationMs = 700L, AnimationType.SlideX, arrayOf(2f, 0f)
          )
        )
      }
      animationList += coverAnimation
    }

    // The background band animates only for items that are neither productsV2 nor a cover.
    if (!renderableMedia.isProductsV2 && !renderableMedia.isCover) {
      val backgroundAnimation = DrawableSnapshot(backgroundRect).apply {
        index = theme.coverIndex
      } to PreviewAnimationConfig()
      animationList += backgroundAnimation
    }

    if (renderableMedia.isStep) {
      // Appends directly into animationList. Slot 0 uses stepIndex and slot 1 uses coverIndex, and
      // both scale in and out over animationDuration.
      mediaSlots.toList().mapIndexedTo(animationList) { index, rect ->
        DrawableSnapshot(rect).apply {
          this.index = if (index == 0) theme.stepIndex else theme.coverIndex
        } to PreviewAnimationConfig(
          inAnimation = PreviewAnimation(
            durationMs = previewLayoutConfig.animationDuration,
            AnimationType.Scale,
            arrayOf(0.001f, 1f)
          ),
          outAnimation = PreviewAnimation(
            durationMs = previewLayoutConfig.animationDuration,
            AnimationType.Scale,
            arrayOf(1f, 0.001f)
          )
        )
      }
    }

    return animationList
  }

  override fun createTextAnimations(
    stepText: String
  ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val textConfig = textRenderer.renderWithDefaults(
      key = TextElementType.StepNumber,
      text = stepText,
      minFontSize = heightToNormalized(previewLayoutConfig.stepFontSize),
      fontSize = heightToNormalized(previewLayoutConfig.stepFontSize),
      fontType = FontType.Gotham,
      color = theme.stepIndex,
      wrapWidth = widthToNormalized(100f).toInt(),
      forceBaseline = false
    )

    val stepOffset = normalizeHeight(heightToNormalized(previewLayoutConfig.stepTopOffset))
    // Relies on drawLayer having positioned mediaSlots[0]. The step number follows that slot's
    // centre.
    textConfig.bounds.matrix.translateY(-mediaSlots.first().centerY + stepOffset)
    textConfig.bounds.matrix.translateX(mediaSlots.first().centerX)

    return textConfig to slideYTransitions
  }

  override fun splitTextLines(text: String): List<GlTextObject> = emptyList()

  override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> = emptyList()

  override fun bindCover(renderableMedia: RenderableItem, mediaRect: MediaRect) {
    val avatarAvailableTopHeight: Float = heightToNormalized(getMediaInset(renderableMedia))
    if (renderableMedia !is RenderableMediaItem) {
      return
    }

    // Target aspect of the area above the inset. For example, a 1080x1296 canvas with an inset of
    // 0 gives 0.833, equal to the surface aspect.
    val aspectRatio = canvasSize.width.toFloat() / (canvasSize.height.toFloat() - avatarAvailableTopHeight)
    val surfaceAspectRatio = canvasSize.width.toFloat() / canvasSize.height.toFloat()
    val fitRect = fitRect(aspectRatio, surfaceAspectRatio)

    mediaRect.matrix.identity()
    mediaRect.bounds = fitRect

    val top = mediaRect.bounds.top
    // Pins the fitted rect's top edge to y = 1, matching drawBackground.
    mediaRect.matrix.translateY(1f - top)
  }

  override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {}
}
