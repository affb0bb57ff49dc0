/*
 * Update listener that writes an integer animator value into a view's layout height, optionally
 * hiding the view while the height is zero.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import android.view.View

class HeightAnimatorUpdater(
    private val view: View,
    private val hideWhenZero: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        view.layoutParams.height = value
        if(hideWhenZero) {
            val hasValue = value > 0
            view.visibility = if (hasValue) View.VISIBLE else View.GONE
        }
        // Setting layoutParams.height alone does not re-measure the view; requestLayout makes the
        // new height take effect.
        view.requestLayout()
    }
}
