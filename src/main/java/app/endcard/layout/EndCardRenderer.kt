/*
 * Lays out an end card, a cover or a step preview in normalized GL coordinates from -1 to 1, using
 * pixel values from previewLayoutConfig. drawLayer positions the shared shapes: the name-card
 * rect, the overlay rect, the step circle and a full-viewport gradient. createCoverAnimations then
 * wraps those same instances in DrawableSnapshot and animation pairs. Text elements are rendered
 * by textRenderer and placed by translating each object's bounds.modelMatrix. createTextAnimations
 * reads the step circle centre that drawLayer sets, so drawLayer must run first.
 */
package app.endcard.layout

import app.util.boundsOf
import com.otaliastudios.opengl.extensions.translateY
import com.otaliastudios.opengl.extensions.translateX
import com.otaliastudios.opengl.extensions.translate
import com.otaliastudios.opengl.extensions.makeIdentity
import android.graphics.Color
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import android.text.Layout
import androidx.core.graphics.ColorUtils
import app.gl.effect.DrawableSnapshot
import app.gl.effect.shape.GradientRect
import app.gl.effect.shape.SmoothCircle
import app.guide.fontselector.FontType
import app.guide.model2.Step.StepType
import app.preview.model.AnimationType
import app.preview.model.PreviewAnimation
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableEndCard
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.SocialMediaItem
import app.text.gl.GlTextObject
import app.text.gl.TextElementType
import com.otaliastudios.opengl.draw.GlRect as d
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class EndCardRenderer : BaseCardLayout() {

  /**
   * Step-counter circle. Its radii and centre are set in drawLayer.
   */
  val stepOffset = SmoothCircle()
  /**
   * Name-card rectangle, drawn only for end cards by createBackgroundAnimations.
   */
  val backgroundRect = d()
  val overlayRect = d()
  /**
   * Full-viewport gradient. Its fill and range are set per item in createOverlaysAnimations.
   */
  val overlayStyle = GradientRect()

  override fun drawBackground(
    renderableMedia: RenderableItem,
    type: StepType,
    mediaRect: d,
    textureMatrix: FloatArray
  ) {
    // End cards have no media, so the quad is collapsed to zero size. All other items are fitted
    // to the surface.
    if (renderableMedia is RenderableEndCard) {
      mediaRect.setRect(0f, 0f, 0f, 0f)
    } else {
      fitMediaToSurface(renderableMedia, mediaRect, textureMatrix, 0f)
    }
  }

  override fun drawLayer(
    renderableMedia: RenderableItem,
    mediaBounds: RectF,
  ) {
    // The card size is a pair of width and height pixels. End cards and covers use separate config
    // entries.
    val cardSize = if (renderableMedia.isEndCard) {
      previewLayoutConfig.endCardLineWidthPx to previewLayoutConfig.endCardLineHeightPx
    } else {
      previewLayoutConfig.coverLineWidthPx to previewLayoutConfig.coverLineHeightPx
    }

    // The rectangle is centred on the origin with positive y at the top. The translations below
    // place it.
    val cardRect = RectF(
      -viewportToSurfaceWidth(widthToNormalized(cardSize.first / 2f)),
      viewportToSurfaceHeight(heightToNormalized(cardSize.second / 2f)),
      viewportToSurfaceWidth(widthToNormalized(cardSize.first / 2f)),
      -viewportToSurfaceHeight(heightToNormalized(cardSize.second / 2f)),
    )

    // End cards put the card centre in from the top-left corner, at (-1 + horizontal margin, 1 -
    // vertical margin). Covers only shift it up by coverLineMarginPx and keep x at 0.
    val translationY = if (renderableMedia.isEndCard) {
      1f - viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardLineVerticalMarginPx))
    } else {
      viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.coverLineMarginPx))
    }

    val translationX = if (renderableMedia.isEndCard) {
      -1f + viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.endCardLineHorizontalMarginPx))
    } else {
      0f
    }

    backgroundRect.setRect(cardRect)
    backgroundRect.modelMatrix.makeIdentity()
    backgroundRect.modelMatrix.translate(x = translationX, y = translationY)

    overlayRect.setRect(cardRect)
    overlayRect.modelMatrix.makeIdentity()
    // The overlay is moved by the opposite y offset, which mirrors the background across the
    // horizontal centre line.
    overlayRect.modelMatrix.translate(x = 0f, y = -translationY)

    // Both centre coordinates use the width conversion. This puts the circle the same distance in
    // from the right and bottom edges.
    val half = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.stepCounterCircleMarginPx))
    stepOffset.outerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))
    stepOffset.innerRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.innerCircleRadiusPx))
    stepOffset.centerX = 1f - half
    stepOffset.centerY = -1f + half

    overlayStyle.setRect(-1f, 1f, 1f, -1f)
  }

  override fun applyCover(
    renderableMedia: RenderableItem,
    mediaRect: d,
    textureMatrix: FloatArray
  ) {
    fitMediaToSurface(renderableMedia, mediaRect, textureMatrix, 0f)
  }

  override fun applyCoverTransform(
    renderableMedia: RenderableItem,
    mediaRect: d,
    mediaTransformationMatrix: FloatArray
  ) {
    // Only RenderableMediaItem supplies width and height.
    if (renderableMedia !is RenderableMediaItem) return
    val mediaAspect = renderableMedia.width / renderableMedia.height.toFloat()
    val surfaceAspect =
      surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat()
    val (scaleX, scaleY) = computeAspectScale(mediaAspect, surfaceAspect,
      surfaceResolution.height.toFloat(),
      surfaceResolution.width.toFloat())
    val scaleInvertedX = 1f / scaleX
    val scaleInvertedY = 1f / scaleY

    val translationX = (1f - scaleInvertedX) / 2
    val translationY = (1f - scaleInvertedY) / 2

    // The matrix is not reset here, so this composes onto whatever the caller passes. An inverted
    // scale of 0.8 gives a translation of 0.1, mapping texture coordinates 0..1 to the centred
    // window 0.1..0.9.
    Matrix.translateM(mediaTransformationMatrix, 0, translationX, translationY, 0f)
    Matrix.scaleM(mediaTransformationMatrix, 0, scaleInvertedX, scaleInvertedY, 1f)
  }

  override fun createTextLayout(
    text: String,
    renderableMedia: RenderableContent
  ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    // The box width comes from a height-converted 270 px, reduced by 10%. The box height covers
    // both text margins, the circle diameter and half the circle margin, so a description fits
    // beside the step circle.
    val textWidth = (heightToNormalized(270f) * 0.9f).roundToInt()
    val textHeight = widthToNormalized(previewLayoutConfig.stepsTextHorizontalMargin * 2f) +
        widthToNormalized(previewLayoutConfig.outerCircleRadiusPx * 2f) +
        widthToNormalized(previewLayoutConfig.stepCounterCircleMarginPx / 2f)
    val textObject = textRenderer.renderText(
      textElementType = TextElementType.StepDescriptionBold,
      text = text,
      minFontSize = 14f,
      maxFontSize = previewLayoutConfig.maxTextSizePx,
      fontType = FontType.AvenirNext,
      textColor = Color.WHITE,
      boxWidth = textWidth,
      boxHeight = textHeight.toInt(),
      alignment = Layout.Alignment.ALIGN_NORMAL,
      convertToSpLocal = false,
    )

    val textBounds = textObject.bounds.boundsOf()
    // halfRadius holds the full outer radius, so halfRadius * 2 is the circle diameter.
    val halfRadius = viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.outerCircleRadiusPx))

    val textTop = viewportToSurfaceHeight(
      heightToNormalized(
        if (textBounds.height().absoluteValue >= halfRadius * 2 * 0.8) {
          previewLayoutConfig.stepsTextMultiLineBottomMargin
        } else {
          previewLayoutConfig.stepsTextSingleLineBottomMargin
        }))

    // Moves the centre down by half the text height, so the top edge lands textTop below the top
    // of the viewport. The left edge lands one horizontal margin in from the left.
    textObject.bounds.modelMatrix.translateY(1f - (textBounds.height() / 2f).absoluteValue - textTop)
    textObject.bounds.modelMatrix
      .translateX(-1f + viewportToSurfaceWidth(widthToNormalized(previewLayoutConfig.stepsTextHorizontalMargin)) + (textBounds.width() / 2f).absoluteValue)

    val transitions = previewTransitions
    return Pair(textObject, transitions)
  }

  override val defaultTransitions: List<PreviewAnimationConfig>
    get() = listOf(fadeTransition(startDuration = 600L))

  override fun createTextLayoutWithBounds(
    titleText: String,
    renderableMedia: RenderableContent,
    mediaBounds: RectF,
  ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    // The title is rendered without a translation, and it gets defaultTransitions instead of
    // previewTransitions.
    val textWidth = (heightToNormalized(370f) * 0.9f).roundToInt()

    val textObject = textRenderer.renderText(
      textElementType = TextElementType.Title,
      text = titleText,
      minFontSize = 14f,
      maxFontSize = previewLayoutConfig.maxTextSizePx,
      fontType = FontType.AvenirNext,
      textColor = Color.WHITE,
      boxWidth = textWidth,
      boxHeight = widthToNormalized(100f).toInt(),
      convertToSpLocal = false,
    )

    val transitions = defaultTransitions
    return Pair(textObject, transitions)
  }

  override val previewTransitions: List<PreviewAnimationConfig>
    get() = listOf(fadeTransition(startOffset = previewLayoutConfig.textAnimationDescriptionStartOffsetMs,
      endOffset = previewLayoutConfig.textAnimationDescriptionEndOffsetMs))

  override fun layoutLayers(socialItems: List<SocialMediaItem>): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
    val list = arrayListOf<GlTextObject>()

    // Social handles are stacked from a top margin above the bottom edge. totalHeight counts
    // pixels and is converted to surface units for each row's offset.
    var top = -1f + viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx))
    val maxWidth = heightToNormalized(previewLayoutConfig.endCardSocialHandleHeightPx)
    var totalHeight = 0
    // maxHeight is the pixel room left above the starting row.
    val maxHeight = surfaceResolution.height - scaleToHeight(top)

    socialItems.forEachIndexed { _, item ->
      val spacing = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
      val textOffset = viewportToSurfaceHeight(totalHeight.toFloat())

      val textObject = textRenderer.renderText(
        textElementType = TextElementType.EndCardSocialHandle,
        text = item.value,
        minFontSize = previewLayoutConfig.endCardSocialHandleTextSizePx,
        maxFontSize = previewLayoutConfig.endCardSocialHandleTextSizePx,
        fontType = FontType.AvenirNext,
        textColor = Color.BLACK,
        boxWidth = maxWidth.toInt(),
        boxHeight = widthToNormalized(previewLayoutConfig.endCardSocialHandleHorizontalMarginPx).toInt(),
        alignment = Layout.Alignment.ALIGN_NORMAL,
        convertToSpLocal = false,
      )

      val bounds = textObject.bounds.boundsOf()
      val offsetY = textOffset + top

      // Each handle is rendered and translated before the fit test, so a row that is dropped still
      // costs a render call.
      textObject.bounds.modelMatrix.translate(y = (bounds.height() / 2f).absoluteValue + offsetY)

      // Items that no longer fit on the surface are skipped
      if (!(totalHeight + textObject.height >= maxHeight)) {
        totalHeight += textObject.height + spacing.toInt()
        list += textObject

        val icon = textRenderer.renderText(
          textElementType = TextElementType.EndCardSocialIcon,
          text = item.socialType.fontIconUnicode,
          minFontSize = previewLayoutConfig.endCardSocialHandleIconSizePx,
          maxFontSize = previewLayoutConfig.endCardSocialHandleIconSizePx,
          fontType = FontType.FontelloEndCardIcon,
          textColor = Color.BLACK,
          boxHeight = widthToNormalized(previewLayoutConfig.endCardNameHeightPx).toInt(),
          alignment = Layout.Alignment.ALIGN_NORMAL,
          convertToSpLocal = false,
        )
        // The icon uses the handle's height and offset, so it shares the handle's vertical centre.
        icon.bounds.modelMatrix.translate(y = (bounds.height() / 2f).absoluteValue + offsetY)
        list += icon
      }
    }

    // Every handle and icon gets the same slide-in-on-x transitions.
    return list.map { it to slideXTransitions }
  }

  override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
    return listOf()
  }

  override fun createCoverAnimations(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
    // The entries appear in call order: overlays, then the background card, then the step circle.
    val list = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()
    list += createOverlaysAnimations(renderableMedia)
    list += createBackgroundAnimations(renderableMedia)
    list += createStepAnimations(renderableMedia)
    return list
  }

  override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    // The name is auto-sized between 14 and endCardNameTextSizePx, inside a box set by the
    // horizontal margin and the name height.
    val textHeight = previewLayoutConfig.endCardNameTextSizePx
    val maxWidth = widthToNormalized(previewLayoutConfig.endCardNameHorizontalMarginPx).toInt()
    val maxHeight = previewLayoutConfig.endCardNameHeightPx.toInt()

    val textObject = textRenderer.renderText(
      textElementType = TextElementType.EndCardName,
      text = titleText,
      minFontSize = 14f,
      maxFontSize = textHeight,
      fontType = FontType.AvenirNext,
      textColor = Color.BLACK,
      boxWidth = maxWidth,
      boxHeight = maxHeight,
      alignment = Layout.Alignment.ALIGN_NORMAL,
      convertToSpLocal = false,
    )

    val textBounds = textObject.bounds.boundsOf()
    val top = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))

    // Puts the text centre half its height above -1 + top, so the name sits endCardNameTopMarginPx
    // in from the bottom edge.
    textObject.bounds.modelMatrix.translate(y = -1f + top + (textBounds.height() / 2f).absoluteValue)

    return textObject to fadeTransitions
  }

  override fun createTextAnimations(stepText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val textObject = textRenderer.renderText(
      textElementType = TextElementType.StepNumber,
      text = stepText,
      minFontSize = previewLayoutConfig.stepCounterTextSizePx,
      maxFontSize = previewLayoutConfig.stepCounterTextSizePx,
      fontType = FontType.Gotham,
      textColor = Color.WHITE,
      boxHeight = surfaceResolution.width - widthToNormalized(previewLayoutConfig.outerCircleRadiusPx * 2f).toInt(),
      convertToSpLocal = false,
    )

    val textOffset = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.stepCounterTextMarginTopPx))

    // The step number is centred on the step circle; TextRenderer flips text quads in y, so the
    // circle's y is negated here.
    textObject.bounds.modelMatrix.translate(x = stepOffset.centerX,
      y = -stepOffset.centerY + textOffset)
    return textObject to slideYTransitions
  }

  override fun splitTextLines(text: String): List<GlTextObject> = listOf()

  override fun bindCover(
    renderableMedia: RenderableItem,
    mediaRect: d,
  ) {
    if (renderableMedia !is RenderableMediaItem) return

    // Both arguments are the surface aspect, so the cover fills the surface rect that fitRect
    // returns. The model matrix is reset so no layout translation carries over.
    val bounds = fitRect(
      surfaceResolution.width.toFloat() / surfaceResolution.height,
      surfaceResolution.width.toFloat() / surfaceResolution.height)
    mediaRect.modelMatrix.makeIdentity()
    mediaRect.setRect(bounds)
  }

  override fun clearBackground() {
    // Each channel of opaque white is 255, so this clears to (1, 1, 1, 1).
    GLES20.glClearColor(Color.red(Color.WHITE) / 255f,
      Color.green(Color.WHITE) / 255f,
      Color.blue(Color.WHITE) / 255f,
      Color.alpha(Color.WHITE) / 255f)

    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
  }

  override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {
    // NO-OP
  }

  private fun createOverlaysAnimations(renderableMedia: RenderableItem): MutableList<Pair<DrawableSnapshot,
      PreviewAnimationConfig>> {
    val cardOverlayList = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

    if (renderableMedia.isCover) {
      // Covers get a uniform black tint with alpha 56 of 255. fillMode is given the same colour
      // int.
      overlayStyle.fillMode = ColorUtils.setAlphaComponent(Color.BLACK, 56)
      overlayStyle.fillColor = ColorUtils.setAlphaComponent(Color.BLACK, 56)
      cardOverlayList +=
        DrawableSnapshot(overlayStyle) to PreviewAnimationConfig()
    }
    // Info and step items get a darker band, alpha 120, that fades from 500 px above the bottom
    // edge down to -1. Both entries wrap the same overlayStyle instance, which is changed again
    // here when an item is both a cover and a step.
    if (renderableMedia.type == StepType.INFO || renderableMedia.isStep) {
      overlayStyle.fillMode = 0
      overlayStyle.fillColor = ColorUtils.setAlphaComponent(Color.BLACK, 120)
      overlayStyle.startPosition =
        -1f + viewportToSurfaceHeight(heightToNormalized(500f))
      overlayStyle.endPosition = -1f
      cardOverlayList +=
        DrawableSnapshot(overlayStyle) to PreviewAnimationConfig()
    }

    return cardOverlayList
  }

  private fun createStepAnimations(renderableMedia: RenderableItem): MutableList<Pair<DrawableSnapshot,
      PreviewAnimationConfig>> {
    val outList = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

    if (renderableMedia.isStep) {
      // index is set to a colour int on the snapshot. The circle fades in from 0 to 1 starting at
      // time 0.
      val stepRectangle = DrawableSnapshot(stepOffset).apply {
        index = Color.WHITE
      } to PreviewAnimationConfig(
        startAnim = PreviewAnimation(0L, AnimationType.Fade, arrayOf(0f, 1f)))

      outList += stepRectangle
    }

    return outList
  }

  private fun createBackgroundAnimations(renderableMedia: RenderableItem): MutableList<Pair<DrawableSnapshot,
      PreviewAnimationConfig>> {
    val outList = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

    if (renderableMedia.isEndCard) {
      // Only end cards get the name-card rectangle, and its index is set to black.
      outList += DrawableSnapshot(backgroundRect).apply {
        index = Color.BLACK
      } to PreviewAnimationConfig()
    }

    return outList
  }
}
