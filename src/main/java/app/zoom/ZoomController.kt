/*
 * Turns drag and pinch gestures into an android.graphics.Matrix that places content inside a
 * container, with both sizes read through ZoomApi. It also converts between that matrix and an
 * ImageTransform, which holds offsets and viewport size as fractions of the content, plus the
 * scale and a mirror flag. applyTranslation builds the base cover fit, re-applies a saved
 * ImageTransform and clamps the result. After that, a TouchListener changes the shared matrix,
 * scale and isFlipped on each event, then pushes both the normalized state and the matrix back to
 * ZoomApi. Touches are ignored until touchEnabled is set.
 */
package app.zoom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.guide.model.ImageTransform
import timber.log.Timber
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
class ZoomController(
    val zoomApi: ZoomApi,
    private val cropToFill: Boolean = false,
    private var aspectFactor: Float = 0.8333333f
) {

    /**
     * Each new listener replaces the controller's shared matrixValues array and installs its own
     * ScaleGestureDetector in scaleDetector.
     */
    inner class TouchListener(context: Context) : View.OnTouchListener {

        init {
            matrixValues = FloatArray(9)
            scaleDetector = ScaleGestureDetector(context, ScaleListener())
        }

        private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                touchState = STATE_ZOOM
                return true
            }

            /**
             * The factor actually applied is recomputed whenever clamping kicks in, so the matrix
             * stays in step with scale. For example, scale 4.5 times a detector factor of 1.2
             * gives 5.4. That is above maxScale, so scale becomes 5 and the matrix is scaled by 5
             * / 4.5, about 1.11.
             */
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                var scaleFactor = detector.scaleFactor
                val origScale = scale
                scale *= scaleFactor
                when {
                    scale > maxScale -> {
                        scale = maxScale
                        scaleFactor = maxScale / origScale
                    }
                    scale < minScale -> {
                        scale = minScale
                        scaleFactor = minScale / origScale
                    }
                }
                // Zoom always pivots on the container center, not on the fingers' focus point.
                matrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    centerX(),
                    centerY()
                )
                clampTranslation()

                return true
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

            // Returning false lets the view pass the event on when zooming is disabled.
            if (!touchEnabled) return false

            try {
                // The detector sees every event first, so onScaleBegin can switch touchState to
                // zoom before the ACTION_MOVE branch checks for a drag.
                scaleDetector?.onTouchEvent(motionEvent)

                // Handle touch events here...
                matrix.getValues(matrixValues)
                val x: Float = matrixValues[Matrix.MTRANS_X]
                val y: Float = matrixValues[Matrix.MTRANS_Y]
                val curr = PointF(motionEvent.x, motionEvent.y)

                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // The index form calls PointF.set(x, y), so lastTouch becomes the touch
                        // point.
                        lastTouch[motionEvent.x] = motionEvent.y
                        startTouch.set(lastTouch)
                        touchState = STATE_DRAG
                    }
                    // A second finger switches to zoom, so later moves are left to the scale
                    // detector and are not dragged.
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        lastTouch[motionEvent.x] = motionEvent.y
                        startTouch.set(lastTouch)
                        touchState = STATE_ZOOM
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (touchState == STATE_DRAG) {
                            if (scale >= minScale) {

                                // MoveX
                                val deltaXLocal = curr.x - lastTouch.x

                                // MoveY
                                val deltaYLocal = curr.y - lastTouch.y

                                // Calculate potential position in unscaled coordinates
                                var xPlusDelta = ((x + deltaXLocal) / scale).roundToInt()
                                // Dividing by scale puts the content's prospective top-left corner
                                // in unscaled container pixels, the same units that
                                // scaledContentWidth and scaledContentHeight use.
                                val yPlusDelta = ((y + deltaYLocal) / scale).roundToInt()

                                // Container size in unscaled coordinates
                                val dX = (zoomApi.containerSize.width / scale).roundToInt()
                                // A move is rejected on an axis if it would push the near edge
                                // above 0 or the far edge to or past the content size. Rejection
                                // drops that axis's whole delta instead of trimming it. For
                                // example, with a container 1000 wide, scale 2 and content width
                                // 1000, dX is 500. A new xPlusDelta of -600 gives -1100, which is
                                // at most -1000, so x does not move.
                                val dY = (zoomApi.containerSize.height / scale).roundToInt()

                                // After a mirror, MTRANS_X marks the content's right edge, so
                                // subtracting the content width gives its left edge.
                                if (isFlipped) {
                                    xPlusDelta -= scaledContentWidth()
                                }

                                // Clamp to appropriate bounds.
                                val deltaX = when {

                                    // Limit referenceView at the left border
                                    xPlusDelta > 0 -> 0f

                                    // Limit referenceView at the right border
                                    xPlusDelta - dX <= -scaledContentWidth() -> 0f

                                    // deltaX is acceptable
                                    else -> deltaXLocal
                                }

                                // Clamp YAxis
                                val deltaY = when {

                                    // Limit referenceView at the top border
                                    yPlusDelta > 0 -> 0f

                                    // Limit referenceView at the bottom border
                                    yPlusDelta - dY <= -scaledContentHeight() -> 0f

                                    // deltaY is acceptable
                                    else -> deltaYLocal
                                }

                                // DEBUG
                                val ycall =
                                    "yPlusDelta = $yPlusDelta || dY - wH = ${yPlusDelta - dY} || max = ${scaledContentHeight()}"
                                val xcall =
                                    "xPlusDelta = $xPlusDelta || dX - wW = ${xPlusDelta - dX} || max = ${scaledContentWidth()}"

                                Timber.w("On Drag...")
                                Timber.tag("Axis X").w("...\n$xcall\n...")
                                Timber.tag("Axis Y").w("...\n$ycall\n...")

                                // lastTouch advances only after a move is applied, so each move is
                                // measured from the previous event.
                                matrix.postTranslate(deltaX, deltaY)
                                lastTouch[curr.x] = curr.y
                            }
                        }
                    }
                    // Lifting any finger ends the gesture. Dragging resumes only after a fresh
                    // ACTION_DOWN.
                    MotionEvent.ACTION_UP -> touchState = STATE_NONE
                    MotionEvent.ACTION_POINTER_UP -> touchState = STATE_NONE
                }

                // Runs for every event, even when nothing moved. The translation getter briefly
                // unmirrors the matrix, so it is read before the matrix is handed over.
                zoomApi.applyTranslation(translation)
                zoomApi.setMatrixTransform(matrix)

            } catch (e: Exception) {
                // Any exception is logged and the event is reported as not consumed.
                Timber.w(e.message ?: "")
                return false
            }
            return true
        }
    }

    /**
     * Touch handling stays off until a caller sets this to true.
     */
    var touchEnabled = false
    var scaleDetector: ScaleGestureDetector? = null
    var isFlipped = false
    private var minScale = 1f
    private var maxScale = 5f
    /**
     * Zoom relative to the base fit. onScale keeps it within minScale..maxScale, and
     * applyTranslation resets it to 1 or to the saved scale.
     */
    private var scale = 1f
    private var touchState = 0  // NONE
    val matrix = Matrix()
    private var matrixValues = FloatArray(9)
    private val lastTouch = PointF()
    private val startTouch = PointF()
    private val aspectThreshold = 0.8333333f
    /**
     * The factor that makes content cover the container at scale 1. It is set by applyTranslation
     * and used to turn content pixels into container pixels.
     */
    private var baseScale = 1f

    fun applyTranslation(translation: ImageTransform?) {

        // SETUP
        lastTouch.set(PointF(centerX(), centerY()))
        startTouch.set(PointF(centerX(), centerY()))
        // Starting from identity and scale 1 makes the steps below independent of any earlier
        // gesture.
        scale = 1f
        matrix.set(Matrix())
        // Taking the larger ratio makes the content cover both dimensions. For example, a
        // 1080x1920 container and 3000x4000 content give max(0.36, 0.48) = 0.48.
        baseScale = kotlin.math.max(
            zoomApi.containerSize.width.toFloat() / zoomApi.contentSize.width,
            zoomApi.containerSize.height.toFloat() / zoomApi.contentSize.height
        )
        isFlipped = false

        if (cropToFill) {
            var scaleFactorX = 1f
            var scaleFactorY = 1f
            val imageRatio = zoomApi.contentSize.width.toFloat() / zoomApi.contentSize.height
            // Only one axis is scaled, by the content aspect over the container aspect. For
            // example, 1200x1000 content has a ratio of 1.2, which is above the threshold. In a
            // 1000x1000 container this gives scaleFactorX = 1.2 while Y stays 1.
            if (imageRatio > aspectThreshold) {
                scaleFactorX =
                    zoomApi.contentSize.width.toFloat() * zoomApi.containerSize.height / (zoomApi.contentSize.height.toFloat() * zoomApi.containerSize.width)
            } else {
                scaleFactorY =
                    zoomApi.contentSize.height.toFloat() * zoomApi.containerSize.width / (zoomApi.contentSize.width.toFloat() * zoomApi.containerSize.height)
            }
            // This snippet adds zoom-scale to zoom center on full size.
            // ------
            matrix.postScale(scaleFactorX, scaleFactorY, centerX(), centerY())
            // ------
        } else {
            var scaleFactor: Float
            var dx = 0f
            var dy = 0f
            // This is true when the content is relatively wider than the container. In that case
            // height fills the container and the extra width is centered by a negative dx. For
            // example, a 1000x1000 container and 2000x1000 content give a factor of 1 and dx =
            // -500.
            if (zoomApi.containerSize.height * zoomApi.contentSize.width > zoomApi.containerSize.width * zoomApi.contentSize.height) {
                scaleFactor = zoomApi.containerSize.height.toFloat() / zoomApi.contentSize.height.toFloat()
                dx = (zoomApi.containerSize.width - zoomApi.contentSize.width * scaleFactor) * 0.5f
            } else {
                scaleFactor = zoomApi.containerSize.width.toFloat() / zoomApi.contentSize.width.toFloat()
                dy = (zoomApi.containerSize.height - zoomApi.contentSize.height * scaleFactor) * 0.5f
            }
            matrix.setScale(scaleFactor, scaleFactor)
            matrix.postTranslate(dx, dy)
        }

        // Apply translation from last saved state
        // translation = current state of image
        if (translation != null) {

            Timber.w(translation.toString())

            // Scale IMAGE
            scale = translation.scale
            // The saved zoom is applied about the container center, just as onScale does.
            matrix.postScale(scale, scale, centerX(), centerY())

            // Get MTRANS_X matrix values
            matrix.getValues(matrixValues)

            // Current matrix translation
            val x = matrixValues[Matrix.MTRANS_X]
            val y = matrixValues[Matrix.MTRANS_Y]

            // My job here is not to recompute old translation, but over apply current
            // Since image have its previous state we need to translate with opposite value
            matrix.postTranslate(-x, -y)

            // compute transform
            val dx = -(translation.offsetX * zoomApi.contentSize.width * translation.scale * baseScale)
            // Offsets are fractions of the content, so they are turned back into container pixels
            // and negated. For example, offsetX 0.25, width 2000, scale 2 and baseScale 0.5 give
            // dx = -500.
            val dy = -(translation.offsetY * zoomApi.contentSize.height * translation.scale * baseScale)

            matrix.postTranslate(dx, dy)
            // Mirroring comes last so it pivots on the already positioned content, matching what
            // the translation getter undoes.
            isFlipped = translation.flip
            if (isFlipped) {
                flipHorizontal()
            }
        }

        // Translation now applied onto Matrix, now lets clamp it to match view
        // and define its top/left bounds
        clampTranslation()

        // The matrix is pushed before refresh so the redraw uses the new transform.
        zoomApi.setMatrixTransform(matrix)
        zoomApi.refresh()
    }

    /**
     * Mirroring twice about the same center cancels out, and the translation getter relies on
     * that.
     */
    fun flipHorizontal() {
        // This snippet mirror image motion with zoom-scale to zoom center on full size.
        // ------
        matrix.postScale(
            -1.0f, 1.0f,
            centerX(), centerY()
        )
        // ------
    }

    /**
     * The shared pivot for zoom and mirroring.
     */
    fun centerX(): Float {
        return zoomApi.containerSize.width / 2f
    }

    fun centerY(): Float {
        return zoomApi.containerSize.height / 2f
    }

    fun scaledContentHeight(): Int {
        return (zoomApi.contentSize.height * baseScale).roundToInt()
    }

    /**
     * The content width at scale 1 in container pixels, rounded to an integer.
     */
    fun scaledContentWidth(): Int {
        return (zoomApi.contentSize.width * baseScale).roundToInt()
    }

    /**
     * @return state mapped onto ImageTransform, state must be mapped onto nodes coordinate space.
     */
    val translation: ImageTransform
        get() {

            // Read the translation values with the horizontal flip undone
            if (isFlipped) flipHorizontal()
            matrix.getValues(matrixValues)
            val dX = matrixValues[Matrix.MTRANS_X]
            val dY = matrixValues[Matrix.MTRANS_Y]
            // Mirroring again restores the flipped matrix the user sees.
            if (isFlipped) flipHorizontal()

            /**
             * Compute normalized translation
             */
            val normalizedViewportWidth: Float
            val normalizedViewportHeight: Float
            // Portrait content fixes the viewport width and derives the height through
            // aspectFactor, while other content does the reverse. For example, 3000x4000 content
            // at scale 2 gives 1500 by 1800, which is width 0.5 and height 0.45.
            if (zoomApi.contentSize.width < zoomApi.contentSize.height) {
                normalizedViewportWidth = (zoomApi.contentSize.width / scale).toFloat()
                normalizedViewportHeight = normalizedViewportWidth * (1 / aspectFactor)
            } else {
                normalizedViewportHeight = (zoomApi.contentSize.height / scale).toFloat()
                normalizedViewportWidth = normalizedViewportHeight * aspectFactor
            }

            val wScale = normalizedViewportWidth / zoomApi.contentSize.width
            val hScale = normalizedViewportHeight / zoomApi.contentSize.height

            /**
             * Extract image position from matrix
             */
            val xO = if (wScale == 1f) 0f else (dX / scale / baseScale).absoluteValue / zoomApi.contentSize.width
            // A dimension seen in full gets offset 0. Otherwise the translation is stripped of
            // scale and baseScale and taken as a positive fraction of the content size, which
            // applyTranslation negates again.
            val yO = if (hScale == 1f) 0f else (dY / scale / baseScale).absoluteValue / zoomApi.contentSize.height

            return ImageTransform(
                offsetX = xO,
                offsetY = yO,
                width = wScale,
                height = hScale,
                flip = isFlipped,
                scale = scale
            )
        }

    /**
     * Pulls the matrix back so that no gap opens between the content and the container edges. It
     * works in unscaled, rounded units and converts back to pixels at the end.
     */
    fun clampTranslation() {
        try {

            matrix.getValues(matrixValues)

            val dX = matrixValues[Matrix.MTRANS_X]
            val dY = matrixValues[Matrix.MTRANS_Y]

            // Clamp to appropriate bounds.
            var xPlusDelta = (dX / scale).roundToInt()
            var yPlusDelta = (dY / scale).roundToInt()
            val wW = -(zoomApi.containerSize.width / scale).roundToInt()
            val wH = -(zoomApi.containerSize.height / scale).roundToInt()

            if (isFlipped) xPlusDelta -= scaledContentWidth()
            var xOffset = 0
            var yOffset = 0
            // A gap on the left is closed. For example, at scale 2 with dX = 300, xPlusDelta is
            // 150, xOffset is -150, and the shift of -300 brings dX to 0.
            if (xPlusDelta > 0) {
                xOffset = -xPlusDelta
            }
            // A gap on the right is closed. For example, at scale 2 with a container 1000 wide and
            // content width 1000, dX = -1200 gives -600 - 500 = -1100. That yields xOffset 100 and
            // a shift of 200 pixels. This check overrides the left one, and it never shifts left.
            if (xPlusDelta + wW < -scaledContentWidth()) {
                xOffset = -(xPlusDelta + wW) - scaledContentWidth()
                if (xOffset < 0) xOffset = 0
            }

            // Clamp YAxis
            if (yPlusDelta > 0) {
                yOffset = -yPlusDelta
            }
            if (yPlusDelta + wH < -scaledContentHeight()) {
                yOffset = -(yPlusDelta + wH) - scaledContentHeight()
                if (yOffset < 0) yOffset = 0
            }
            // Offsets are in unscaled units, so multiplying by scale turns them back into pixels.
            matrix.postTranslate(xOffset * scale, yOffset * scale)
        } catch (t: Throwable) {
            // Any error is logged and the matrix is left as it was.
            Timber.e(t)
        }
    }

    /**
     * touchState starts as 0, which is the same as STATE_NONE.
     */
    companion object {
        // Define the various drag states we can be in, so we can choose the appropriate
        // action for ACTION_MOVE every time we are called.
        private const val STATE_NONE = 0
        private const val STATE_DRAG = 1
        private const val STATE_ZOOM = 2
    }
}
