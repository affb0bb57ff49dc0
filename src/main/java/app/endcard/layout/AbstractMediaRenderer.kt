/*
 * Renders media into a fixed-size canvas and fits it to a target aspect ratio. The drawing,
 * overlay and text-layout hooks do nothing or return null, and isReady is false, so the only real
 * work is applyMediaTransform. That method resets the media quad and its texture matrix, then
 * rebuilds the texture matrix from the media's rotation, its dimensions and the surface
 * resolution.
 */
package app.endcard.layout

import com.otaliastudios.opengl.extensions.makeIdentity
import android.graphics.RectF
import android.opengl.Matrix
import android.util.Size
import app.guide.formats.PinFormat
import app.guide.model2.Step.StepType
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableContent
import app.preview.model.RenderableItem
import app.text.gl.GlTextObject
import com.otaliastudios.opengl.draw.GlRect as d
import timber.log.Timber

abstract class AbstractMediaRenderer : PreviewRenderer() {

  override val isReady: Boolean
    get() = false

  override val viewportSize: Size
    get() = canvasSize

  /**
   * Canvas dimensions in pixels, picked from a pin format. viewportSize returns this value.
   */
  val canvasSize: Size

  init {
    // The aspect is fixed to 9:16 here, so the when below gives Size(1080, 1920).
    val aspect = PinFormat.ASPECT_9_BY_16

    canvasSize = when (aspect) {
      PinFormat.ASPECT_9_BY_16 -> Size(1080, 1920)
      PinFormat.ASPECT_16_BY_9 -> Size(1920, 1080)
      PinFormat.ASPECT_2_BY_3 -> Size(1280, 1920)
      PinFormat.ASPECT_4_BY_5 -> Size(1080, 1296)
      else -> Size(1080, 1920)
    }
  }

  override fun drawFrame(renderableMedia: RenderableItem, type: StepType, mediaRect: d, textureMatrix: FloatArray) {
    // NO-OP
  }

  override fun drawOverlay(renderableMedia: RenderableItem, type: StepType, mediaRect: d, textureMatrix: FloatArray) {
    // NO-OP
  }

  override fun createTextLayoutInRect(titleText: String, mediaBounds: RectF, cardType: StepType): Pair<GlTextObject, List<PreviewAnimationConfig>>? {
    return null
  }

  fun applyMediaTransform(
    renderableMedia: RenderableItem,
    mediaRect: d,
    textureMatrix: FloatArray,
    desiredAspect: Float,
  ) {
    // Only RenderableContent carries width, height and rotation, so any other item leaves
    // mediaRect and textureMatrix as they are.
    if (renderableMedia !is RenderableContent) return

    val isRotated = renderableMedia.rotation == 90 || renderableMedia.rotation == 270
    val isFlipped = renderableMedia.rotation == 180

    // A 90 or 270 degree rotation swaps the axes. For example, 1920x1080 media rotated 90 becomes
    // 1080x1920, so mediaAspect is 0.5625.
    val correctedWidth = if (isRotated) renderableMedia.height else renderableMedia.width
    val correctedHeight = if (isRotated) renderableMedia.width else renderableMedia.height

    val surfaceAspect = surfaceResolution.width.toFloat()
    val desiredAspectSurface = surfaceResolution.width.toFloat().div(desiredAspect)
    val mediaAspect = correctedWidth.toFloat().div(correctedHeight.toFloat())

    val (scaleX, scaleY) = computeAspectScale(mediaAspect, desiredAspect,
      desiredAspectSurface,
      surfaceAspect)
    val scaleInvertedX = 1f / scaleX
    val scaleInvertedY = 1f / scaleY

    val bounds = fitRect(desiredAspect, surfaceResolution.width.toFloat() / surfaceResolution.height.toFloat())
    // Centers the scaled texture window. An inverted scale of 0.5 gives a translation of 0.25.
    val translationX = (1f - scaleInvertedX) / 2
    val translationY = (1f - scaleInvertedY) / 2

    // Both matrices are reset first so that repeated calls do not compound earlier transforms.
    mediaRect.modelMatrix.makeIdentity()
    textureMatrix.makeIdentity()

    mediaRect.setRect(bounds)

    // android.opengl.Matrix multiplies on the right, so texture coordinates are scaled first, then
    // translated, then rotated.
    if (isRotated) {
      Matrix.rotateM(textureMatrix, 0, -renderableMedia.rotation.toFloat(), 0f, 0f, 1f)
    } else if (isFlipped) {
      Matrix.rotateM(textureMatrix, 0, 180f, 0f, 0f, 1f)
    }

    // A zero translation is always passed as positive zero
    Matrix.translateM(textureMatrix,
      0,
      if (translationX != 0f) translationX else 0f,
      if (translationY != 0f) -translationY else 0f,
      0f)

    // The y scale is negated, which flips the texture vertically. The y translation above is
    // negated in the same way.
    Matrix.scaleM(textureMatrix, 0, scaleInvertedX, -scaleInvertedY, 1f)

    Timber.d("Media aspect $mediaAspect, desired aspect $desiredAspect, scaleInvertedX $scaleInvertedX, scaleInvertedY $scaleInvertedY, translationX $translationX, translationY $translationY")
    Timber.d("Matrix ${textureMatrix.contentToString()}")
    Timber.d("Matrix egloo ${com.otaliastudios.opengl.core.Egloo.IDENTITY_MATRIX.contentToString()}")
  }
}
