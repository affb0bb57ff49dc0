/*
 * Draws a white arc with a 12 px stroke, centred in its bounds, that sweeps clockwise from the top
 * to a full circle every 800 ms and then starts over. A ValueAnimator drives the sweep angle and
 * invalidates the drawable on each frame, while draw paints only when that animator is running.
 * Visibility changes start or cancel the animation, so hiding the drawable stops both the frames
 * and the drawing.
 */
package app.linkinput

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class SpinnerDrawable @JvmOverloads constructor(
      private val diameter: Int = 120) : Drawable(), ValueAnimator.AnimatorUpdateListener {

    private var sweepAngle = 0f

    private val paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 12f
    }

    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        addUpdateListener(this@SpinnerDrawable)
        duration = 800
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        // Starts as soon as the drawable is built and repeats until the drawable is hidden.
        start()
    }

    private val arcBounds = RectF()

    override fun draw(canvas: Canvas) {
        if (!animator.isRunning) {
            return
        }

        // Centres a square of the given diameter in the bounds; 300x200 bounds with diameter 120
        // give 90,40 to 210,160, with the width and height halved in integer arithmetic.
        val left = (bounds.width() / 2 - diameter / 2f)
        val top = (bounds.height() / 2 - diameter / 2f)
        val right = (bounds.width() / 2 + diameter / 2f)
        val bottom = (bounds.height() / 2 + diameter / 2f)
        arcBounds.set(left, top, right, bottom)
        // An angle of -90 degrees is the top of the oval, and a positive sweep runs clockwise from
        // there.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, paint)
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // Stores the animated angle and asks for a redraw, so the next draw uses the new sweep.
        sweepAngle = animation?.animatedValue as Float
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Hiding cancels the animator, which makes draw paint nothing; showing starts it again only if
     * it is not already started.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            if (!animator.isStarted) {
                animator.start()
            }
        } else {
            animator.cancel()
        }
        return changed
    }
}
