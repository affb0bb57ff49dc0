/*
 * Lays out a 4:5 card in which the media sits above a bottom band; the height of that band depends
 * on whether the item is a cover, an end card or anything else. drawLayer sets up the shared
 * state: the band-shaped backgroundRect, the media rect and the two step-counter circles in
 * mediaSlots. The text builders then place the description, the title, the name, the social
 * handles and the step number relative to that state. createCoverAnimations wraps the same shapes
 * in snapshots with their animations. drawLayer therefore has to run before layoutLayers,
 * createLayout, createTextAnimations and createCoverAnimations, or those see stale shapes.
 */
package app.endcard.layout

import com.otaliastudios.opengl.extensions.translateX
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
import app.guide.model2.Step
import com.otaliastudios.opengl.draw.GlRect as MediaRect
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

class FourByFiveFullBleedEndCardLayout :
  BaseCardLayout() {

  /**
   * Two circles for the step counter; these first instances only fill the array, since drawLayer
   * replaces both entries on each call.
   */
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
    // Fits the media to the surface minus the item's inset band, then moves it up by 1 minus its
    // top so that top lands at y = 1, which leaves the band free at the bottom.
    fitMediaToSurface(renderableMedia, mediaRect, textureMatrix, heightToNormalized(getMediaInset(renderableMedia)))
    mediaRect.modelMatrix.translate(y = 1 - mediaRect.boundsOf().top)
  }

  override fun drawLayer(
    renderableMedia: RenderableItem,
    mediaBounds: RectF
  ) {
    // ProductsV2 items get their media rect from prepareCover; other items use the given bounds
    // with a reset model matrix, so earlier translations do not carry over.
    if (renderableMedia.isProductsV2) {
      prepareCover(mediaRect)
    } else {
      mediaRect.setRect(mediaBounds)
      mediaRect.modelMatrix.makeIdentity()
    }

    // Inset band height, converted first to normalized units and then to surface units.
    val avatarAvailableTopHeight = viewportToSurfaceHeight(heightToNormalized(getMediaInset(renderableMedia)))

    // The background spans the full width between y = -1 and -1 plus the inset height; names and
    // handles are later placed relative to this band.
    backgroundRect.setRect(-1f, -1f + avatarAvailableTopHeight, 1f, -1f)

    // Pixel sizes from the config are normalized and then converted to surface units; x values go
    // through the width conversions and y values through the height ones.
    val outerRadius = widthToNormalized(previewLayoutConfig.outerCircleRadiusPx.toFloat()).let(::viewportToSurfaceWidth)
    val innerRadius = widthToNormalized(previewLayoutConfig.innerCircleRadiusPx.toFloat()).let(::viewportToSurfaceWidth)
    val widthOffset = widthToNormalized(previewLayoutConfig.stepCounterCircleMarginPx.toFloat()).let(::viewportToSurfaceWidth)
    val heightOffset = heightToNormalized(previewLayoutConfig.stepCounterCircleMarginPx.toFloat()).let(::viewportToSurfaceHeight)

    // New circles are built on every call, so radii from an earlier item never persist; slot 0
    // takes the outer radius and slot 1 the inner one.
    mediaSlots[0] = SmoothCircle().apply { this.outerRadius = outerRadius }

    mediaSlots[1] = SmoothCircle().apply { this.outerRadius = innerRadius }
    mediaSlots[0].centerX = -1f + outerRadius + widthOffset
    // Both slots take slot 0's radius when placing their centre, so the two circles are
    // concentric. Example: an outer radius of 0.1 and an offset of 0.05 put both centres at x =
    // -0.85.
    mediaSlots[1].centerX = -1f + mediaSlots[0].outerRadius + widthOffset
    val aspectRatio = surfaceSize.width.toFloat() / surfaceSize.height.toFloat()
    val insetHeight = heightToNormalized(getMediaInset(renderableMedia)).let(::viewportToSurfaceHeight)
    // The centre y is the top of the band plus the margin plus one radius; the radius is
    // multiplied by width/height (1080/1296 ≈ 0.83) to turn a width-based length into height
    // units.
    mediaSlots[0].centerY = -1f + insetHeight + heightOffset + mediaSlots[0].outerRadius * aspectRatio
    mediaSlots[1].centerY = -1f + insetHeight + heightOffset + mediaSlots[0].outerRadius * aspectRatio
  }

  override fun applyCover(
    renderableMedia: RenderableItem,
    mediaRect: MediaRect,
    textureMatrix: FloatArray
  ) {
    // With no reserved height, the media is fitted to the aspect of the whole surface.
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
    // This is computed before the type check; any item that is not a RenderableMediaItem leaves
    // the matrix unchanged.
    val reservedHeight = heightToNormalized(getMediaInset(renderableMedia))

    if (renderableMedia !is RenderableMediaItem) {
      return
    }

    val mediaWidth = renderableMedia.width.toFloat()
    val mediaHeight = renderableMedia.height.toFloat()
    val surfaceWidth = surfaceSize.width.toFloat()
    val surfaceHeight = surfaceSize.height.toFloat() - reservedHeight
    val desiredAspect = surfaceWidth / surfaceHeight
    val mediaAspect = mediaWidth / mediaHeight
    val scaleData = computeAspectScale(mediaAspect, desiredAspect, surfaceHeight, surfaceWidth)
    val scaleX = scaleData.first
    val scaleY = scaleData.second

    val scaleInvX = 1f / scaleX
    val scaleInvY = 1f / scaleY
    val translateX = (1f - scaleInvX) / 2f
    val translateY = (1f - scaleInvY) / 2f

    // Unlike fitMediaToSurface, there is no reset, no rotation and no y flip here: the centring
    // translate and the inverse scale are multiplied onto whatever the passed matrix already
    // holds.
    Matrix.translateM(mediaTransformationMatrix, 0, translateX, translateY, 0f)
    Matrix.scaleM(mediaTransformationMatrix, 0, scaleInvX, scaleInvY, 1f)
  }

  /**
   * Pixel height of the bottom band; cover is checked first, so an item flagged as both cover and
   * end card gets 350.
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
    // The text box gets 80% of the band, rounded; for example, a band of 100 gives 80.
    val mediaInsetHeight = (reservedHeight * 0.8f).roundToInt()

    val textConfig = textRenderer.renderText(
      textElementType = TextElementType.StepDescription,
      text = text,
      minFontSize = 14f,
      maxFontSize = previewLayoutConfig.maxTextSizePx,
      fontType = FontType.findFont(theme.description),
      textColor = theme.position,
      boxHeight = mediaInsetHeight,
      padding = widthToNormalized(previewLayoutConfig.stepsTextHorizontalMargin).toInt(),
      alignment = Layout.Alignment.ALIGN_NORMAL,
      convertToSpLocal = false
    )

    // Moves the text so that its centre sits half of the band's surface height in from the edge at
    // 1.
    textConfig.bounds.modelMatrix.translate(y = 1 - viewportToSurfaceHeight(reservedHeight) / 2)

    return textConfig to previewTransitions
  }

  override fun createTextLayoutWithBounds(
    titleText: String,
    renderableMedia: RenderableContent,
    mediaBounds: RectF
  ): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val reservedHeight = heightToNormalized(getMediaInset(renderableMedia))
    val mediaInsetHeight = (reservedHeight * 0.8f).roundToInt()
    // Same placement as createTextLayout, but rendered as a title, with the label font, a fixed
    // padding, the default alignment and the default transitions.
    val textConfig = textRenderer.renderText(
      textElementType = TextElementType.Title,
      text = titleText,
      minFontSize = 14f,
      maxFontSize = previewLayoutConfig.maxTextSizePx,
      fontType = FontType.findFont(theme.label),
      textColor = theme.position,
      boxHeight = mediaInsetHeight,
      padding = widthToNormalized(100f).toInt(),
      convertToSpLocal = false
    )

    textConfig.bounds.modelMatrix.translate(y = 1 - viewportToSurfaceHeight(reservedHeight) / 2)

    return textConfig to defaultTransitions
  }

  override fun layoutLayers(
    socialItems: List<SocialMediaItem>
  ): List<Pair<GlTextObject, List<PreviewAnimationConfig>>> {
    val configs = mutableListOf<GlTextObject>()
    // textStart is the top margin plus 1 minus the height of the background band; textEnd is half
    // of what remains of the band once that margin is taken off.
    val textStart = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx)) +
      (1f - backgroundRect.boundsOf().height().absoluteValue)
    val textEnd = (backgroundRect.boundsOf().height().absoluteValue - viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardSocialHandleTopMarginPx))) / 2f
    // Scales textEnd by the surface resolution height, which gives the budget that textOffset is
    // checked against.
    val textMaxHeight = textEnd * surfaceResolution.height
    val socialMaxHeight = heightToNormalized(previewLayoutConfig.endCardSocialHandleHeightPx)
    // Running height of the handles accepted so far; each accepted handle adds its own height plus
    // the spacing.
    var textOffset = 0
    socialItems.forEachIndexed { _, item ->
      val socialSpacing = heightToNormalized(previewLayoutConfig.endCardSocialHandleSeparationPx)
      // The offset is read from textOffset before it advances, so each handle starts after the
      // ones already accepted.
      val marginHeight = viewportToSurfaceHeight(textOffset.toFloat())
      val textConfig = textRenderer.renderText(
        textElementType = TextElementType.EndCardSocialHandle,
        text = item.value,
        minFontSize = previewLayoutConfig.endCardSocialHandleTextSizePx,
        maxFontSize = previewLayoutConfig.endCardSocialHandleTextSizePx,
        fontType = FontType.findFont(theme.description),
        textColor = theme.position,
        boxHeight = socialMaxHeight.toInt(),
        padding = widthToNormalized(previewLayoutConfig.endCardSocialHandleHorizontalMarginPx).toInt(),
        alignment = Layout.Alignment.ALIGN_NORMAL,
        convertToSpLocal = false
      )

      val textBounds = textConfig.bounds.boundsOf()
      // Centres the handle at textStart plus its offset plus half of its own height.
      textConfig.bounds.modelMatrix.translate(y = textStart + marginHeight + textBounds.height().absoluteValue / 2)

      // Skip handles that no longer fit below the background
      if (textOffset + textConfig.height >= textMaxHeight) {
        return@forEachIndexed
      }
      // A skipped handle does not advance textOffset, so a shorter handle later in the list can
      // still fit. Example: heights of 40, spacing of 10 and a budget of 100 accept offsets 0 and
      // 50; the third handle gives 100 + 40 ≥ 100 and is skipped.
      textOffset += textConfig.height + socialSpacing.toInt()
      configs += textConfig

      // The icon glyph for the item's social type is rendered in the icon font at the same y as
      // its handle, so each accepted item adds two entries, and every entry gets
      // slideXTransitions.
      val config = textRenderer.renderText(
        textElementType = TextElementType.EndCardSocialIcon,
        text = item.socialType.fontIconUnicode,
        minFontSize = previewLayoutConfig.endCardSocialHandleIconSizePx,
        maxFontSize = previewLayoutConfig.endCardSocialHandleIconSizePx,
        fontType = FontType.FontelloEndCardIcon,
        textColor = theme.position,
        padding = widthToNormalized(previewLayoutConfig.endCardNameHorizontalMarginPx).toInt(),
        alignment = Layout.Alignment.ALIGN_NORMAL,
        convertToSpLocal = false
      )
      config.bounds.modelMatrix.translate(y = textStart + marginHeight + textBounds.height().absoluteValue / 2)

      configs += config
    }
    return configs.map { it to slideXTransitions }
  }

  override fun createLayout(titleText: String): Pair<GlTextObject, List<PreviewAnimationConfig>> {
    val textConfig = textRenderer.renderText(
      textElementType = TextElementType.EndCardName,
      text = titleText,
      minFontSize = 14f,
      maxFontSize = previewLayoutConfig.endCardNameTextSizePx,
      fontType = FontType.findFont(theme.description),
      textColor = theme.position,
      boxHeight = previewLayoutConfig.endCardNameHeightPx.toInt(),
      padding = widthToNormalized(previewLayoutConfig.endCardNameHorizontalMarginPx).toInt(),
      alignment = Layout.Alignment.ALIGN_NORMAL,
      convertToSpLocal = false
    )

    // This reads backgroundRect as drawLayer left it: the name's top edge sits at 1 minus the band
    // height plus the top margin, because its centre is moved a further half of its own height.
    val textStart = 1f - backgroundRect.boundsOf().height().absoluteValue
    val textBounds = textConfig.bounds.boundsOf()
    val marginHeight = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.endCardNameTopMarginPx))
    textConfig.bounds.modelMatrix.translate(y = textStart + marginHeight + textBounds.height().absoluteValue / 2)

    return textConfig to fadeTransitions
  }

  override fun createCoverAnimations(
    renderableMedia: RenderableItem
  ): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> {
    val animationList = mutableListOf<Pair<DrawableSnapshot, PreviewAnimationConfig>>()

    // The cover snapshot is added only when theme.url is null.
    if (theme.url == null) {
      val coverAnimation = if (renderableMedia.isProductsV2) {
        createCoverAnimation(mediaRect)
      } else {
        // Covers that are not ProductsV2 slide in x: from 0 to -2 at the start and from 2 to 0 at
        // the end, each over 700 ms; a shift of 2 spans the whole -1..1 width.
        DrawableSnapshot(mediaRect).apply {
          index = theme.rank
        } to PreviewAnimationConfig(
          startAnim = PreviewAnimation(
            durationMs = 700L,
            AnimationType.SlideX,
            arrayOf(0f, -2f)
          ),
          endAnim = PreviewAnimation(
            durationMs = 700L, AnimationType.SlideX, arrayOf(2f, 0f)
          )
        )
      }
      animationList += coverAnimation
    }

    // The background band gets a snapshot with the default config, except for ProductsV2 items and
    // covers.
    if (!renderableMedia.isProductsV2 && !renderableMedia.isCover) {
      val backgroundAnimation = DrawableSnapshot(backgroundRect).apply {
        index = theme.rank
      } to PreviewAnimationConfig()
      animationList += backgroundAnimation
    }

    // Steps add both circle snapshots after the cover and background entries; slot 0 is indexed by
    // theme.total and slot 1 by theme.rank, and each one scales from 0.001 up to 1 at the start
    // and back down at the end.
    if (renderableMedia.isStep) {
      mediaSlots.toList().mapIndexedTo(animationList) { index, rect ->
        DrawableSnapshot(rect).apply {
          this.index = if (index == 0) theme.total else theme.rank
        } to PreviewAnimationConfig(
          startAnim = PreviewAnimation(
            durationMs = previewLayoutConfig.stepCounterScaleAnimationMs,
            AnimationType.Scale,
            arrayOf(0.001f, 1f)
          ),
          endAnim = PreviewAnimation(
            durationMs = previewLayoutConfig.stepCounterScaleAnimationMs,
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
    // The step number uses a fixed size, since the minimum and maximum are equal, the Gotham font,
    // and theme.total as its colour.
    val textConfig = textRenderer.renderText(
      textElementType = TextElementType.StepNumber,
      text = stepText,
      minFontSize = previewLayoutConfig.stepCounterTextSizePx,
      maxFontSize = previewLayoutConfig.stepCounterTextSizePx,
      fontType = FontType.Gotham,
      textColor = theme.total,
      padding = widthToNormalized(100f).toInt(),
      convertToSpLocal = false
    )

    val stepOffset = viewportToSurfaceHeight(heightToNormalized(previewLayoutConfig.stepCounterTextMarginTopPx))
    // Relies on drawLayer having positioned mediaSlots[0]. The step number follows that slot's
    // centre; TextRenderer flips text quads in y, so the centre's y is negated here.
    textConfig.bounds.modelMatrix.translateY(-mediaSlots.first().centerY + stepOffset)
    textConfig.bounds.modelMatrix.translateX(mediaSlots.first().centerX)

    return textConfig to slideYTransitions
  }

  /**
   * This layout does no line splitting and adds no extra cover animations; both methods return
   * empty lists.
   */
  override fun splitTextLines(text: String): List<GlTextObject> = emptyList()

  override fun createCoverAnimationList(renderableMedia: RenderableItem): List<Pair<DrawableSnapshot, PreviewAnimationConfig>> = emptyList()

  override fun bindCover(renderableMedia: RenderableItem, mediaRect: MediaRect) {
    val avatarAvailableTopHeight: Float = heightToNormalized(getMediaInset(renderableMedia))
    if (renderableMedia !is RenderableMediaItem) {
      return
    }

    // Fits a rect to the aspect of the surface less the inset band, then aligns its top with y = 1
    // as drawBackground does, but leaves any texture matrix alone.
    val aspectRatio = surfaceSize.width.toFloat() / (surfaceSize.height.toFloat() - avatarAvailableTopHeight)
    val surfaceAspectRatio = surfaceSize.width.toFloat() / surfaceSize.height.toFloat()
    val fitRect = fitRect(aspectRatio, surfaceAspectRatio)

    mediaRect.modelMatrix.makeIdentity()
    mediaRect.setRect(fitRect)

    val top = mediaRect.boundsOf().top
    mediaRect.modelMatrix.translateY(1f - top)
  }

  /**
   * Draws nothing for this layout.
   */
  override fun drawTextureRect(renderableMedia: RenderableItem, mediaBounds: RectF) {}
}
