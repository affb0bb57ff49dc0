/*
 * Update listener that copies a float animator's value into a view's alpha.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import android.view.View

class AlphaAnimatorUpdater(
    private val view: View,
    private val visibilityOnEnd: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.alpha = value
        // Only an exact 0f applies visibilityOnEnd; alpha then resets to 1, so the view is opaque
        // when next shown.
        if (animation.animatedValue == 0f) {
            view.visibility = visibilityOnEnd
            view.alpha = 1f
        }
    }
}
