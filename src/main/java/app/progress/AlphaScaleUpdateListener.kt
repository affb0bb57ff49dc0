/*
 * Fades a view by an animator's float value and shrinks or grows it along with that value.
 */
package app.progress

import android.animation.ValueAnimator
import android.view.View

class AlphaScaleUpdateListener(val view: View, maxAlpha: Float): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        view.alpha = alpha
        // Maps alpha 0 to scale 0.5 and alpha 1 to scale 1, so alpha 0.4 gives 0.7.
        val scale = 0.5f + (alpha * 0.5f)
        view.scaleX = scale
        view.scaleY = scale
    }

}
