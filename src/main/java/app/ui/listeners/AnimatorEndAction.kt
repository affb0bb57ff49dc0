/*
 * Animator listener that runs the given action once the animation ends; a null action does
 * nothing.
 */
package app.ui.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndAction(private val action: (() -> Unit)?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        action?.invoke()
    }
}
