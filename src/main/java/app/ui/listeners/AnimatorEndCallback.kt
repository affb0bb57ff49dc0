/*
 * Animator listener that calls the given callback when the animation ends; a null callback is
 * skipped.
 */
package app.ui.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndCallback(private val callback: (() -> Unit)?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        callback?.invoke()
    }
}
