/*
 * When the preceding animation ends, sets the new text on the owner and then starts a fresh
 * animator from 0 to 0xFF over 800 ms. That animator feeds the owner's fade update listener and
 * uses the owner's decelerate interpolator; the start, cancel and repeat callbacks do nothing.
 */
package app.linkinput

import android.animation.Animator
import android.animation.ValueAnimator
import com.valrivel.widget.RotatingTextView

class FadeInAnimatorListener(
    val owner: RotatingTextView,
    val text: CharSequence?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        owner.setText(text)
        val fadeInAnimator = ValueAnimator.ofInt(0, 0xFF)
        fadeInAnimator.addUpdateListener(owner.fadeUpdateListener)
        fadeInAnimator.interpolator = owner.decelerateInterpolator
        fadeInAnimator.duration = 800L
        fadeInAnimator.start()
    }
}
