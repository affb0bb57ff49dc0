/*
 * Turns a plain callback into an Animator.AnimatorListener: only the end of an animation calls
 * onEnd, and start, repeat and cancel do nothing.
 */
package app.guide.create2

import android.animation.Animator

class AnimationEndListener(
    private val onEnd: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
