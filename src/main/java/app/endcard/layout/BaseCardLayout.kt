/*
 * Provides a base for card layouts in which the rendering hooks do nothing, plus one shared step,
 * fitMediaToSurface, that sizes a media quad and its texture matrix for a fixed output surface.
 * The surface size is chosen once, when the object is built, and is also reported as the viewport
 * size, so subclasses and fitMediaToSurface work in the same frame.
 */
package app.endcard.layout

import android.graphics.RectF
import android.opengl.Matrix
import android.util.Size
import app.guide.formats.PinFormat
import app.guide.model2.Step
import com.otaliastudios.opengl.draw.GlRect as MediaRect
import com.otaliastudios.opengl.extensions.makeIdentity
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.text.gl.GlTextObject
import timber.log.Timber

/**
 * Shared helpers for endcard generation.
 */
abstract class BaseCardLayout : PreviewRenderer() {
  /**
   * Reports not ready unless a subclass overrides it.
   */
  override val isReady: Boolean
    get() = false

  override fun drawFrame(
    renderableMedia: RenderableItem,
    type: Step.StepType,
    mediaRect: MediaRect,
    textureMatrix: FloatArray
  ) = Unit

  override fun drawOverlay(
    renderableMedia: RenderableItem,
    type: Step.StepType,
    mediaRect: MediaRect,
    textureMatrix: FloatArray
  ) = Unit

  /**
   * Yields no text object unless a subclass overrides it.
   */
  override fun createTextLayoutInRect(
    titleText: String,
    mediaBounds: RectF,
    cardType: Step.StepType
  ): Pair<GlTextObject, List<PreviewAnimationConfig>>? = null

  /**
   * Apply transformation to match media rect to surface resolution
   */
  protected fun fitMediaToSurface(
    renderableMedia: RenderableItem,
    mediaRect: MediaRect,
    textureMatrix: FloatArray,
    reservedHeight: Float
  ) {
    // Only RenderableContent carries the width, height and rotation read below; any other item
    // leaves the rect and the matrix untouched.
    if (renderableMedia !is RenderableContent) {
      return
    }

    // A quarter turn swaps width and height, so the aspect is measured as the media is displayed;
    // a 180 turn keeps the dimensions and only needs a flip. Example: 1920×1080 at rotation 90 is
    // treated as 1080×1920.
    val needsRotation = renderableMedia.rotation == 90 || renderableMedia.rotation == 270
    val needsFlipping = !needsRotation && renderableMedia.rotation == 180
    val mediaWidth = if (needsRotation) renderableMedia.height else renderableMedia.width
    val mediaHeight = if (needsRotation) renderableMedia.width else renderableMedia.height
    val surfaceWidth = surfaceSize.width.toFloat()
    // The reserved height is taken off the surface height, so the media is fitted to the area that
    // remains.
    val surfaceHeight = surfaceSize.height.toFloat() - reservedHeight
    val desiredAspect = surfaceWidth / surfaceHeight
    val mediaAspect = mediaWidth.toFloat() / mediaHeight
    val scaleData = computeAspectScale(mediaAspect, desiredAspect, surfaceHeight, surfaceWidth)
    val scaleX = scaleData.first
    val scaleY = scaleData.second
    val fittedBounds = fitRect(desiredAspect, surfaceSize.width.toFloat() / surfaceSize.height.toFloat())

    // Texture coordinates are scaled by the inverse and shifted by half of what is left over,
    // which keeps the crop centred: scaleX 2 gives 0.5 and 0.25, so the middle half is sampled.
    val scaleInvX = 1f / scaleX
    val scaleInvY = 1f / scaleY
    val translateX = (1f - scaleInvX) / 2f
    val translateY = (1f - scaleInvY) / 2f

    // Both matrices are reset first, so repeated calls do not build on earlier transforms.
    mediaRect.modelMatrix.makeIdentity()
    textureMatrix.makeIdentity()
    mediaRect.setRect(fittedBounds)

    if (needsRotation) {
      Matrix.rotateM(textureMatrix, 0, -renderableMedia.rotation.toFloat(), 0f, 0f, 1f)
    } else if (needsFlipping) {
      Matrix.rotateM(textureMatrix, 0, 180f, 0f, 0f, 1f)
    }

    // rotateM, translateM and scaleM post-multiply, so coordinates are scaled first, then shifted,
    // then rotated; the negative y flips the texture vertically.
    Matrix.translateM(textureMatrix, 0, translateX, -translateY, 0f)
    Matrix.scaleM(textureMatrix, 0, scaleInvX, -scaleInvY, 1f)
    Timber.d("Computed media rect bounds $fittedBounds, scaled text height $reservedHeight")
    Timber.d(
      "Media aspect $mediaAspect, desired aspect $desiredAspect, scaleInvertedX $scaleInvX, scaleInvertedY $scaleInvY, translationX $translateX, translationY $translateY"
    )
    Timber.d("Matrix ${textureMatrix.contentToString()}")
  }

  override val viewportSize: Size get() = surfaceSize

  /**
   * The subject is a constant, so this always resolves to the 4:5 branch, 1080×1296, and the other
   * branches are never taken.
   */
  val surfaceSize = when (PinFormat.ASPECT_4_BY_5) {
    PinFormat.ASPECT_2_BY_3 -> Size(1280, 1920)
    PinFormat.ASPECT_4_BY_5 -> Size(1080, 1296)
    PinFormat.ASPECT_16_BY_9 -> Size(1920, 1080) // 16:9 landscape
    else -> Size(1080, 1920) // Default full portrait
  }
}
