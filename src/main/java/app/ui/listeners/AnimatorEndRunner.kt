/*
 * Animator listener that always runs its non-null onEnd lambda when the animation ends.
 */
package app.ui.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndRunner(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        onEnd()
    }
}
