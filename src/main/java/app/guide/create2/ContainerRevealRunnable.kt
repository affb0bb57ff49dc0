/*
 * Plays the reveal of the fragment's container. If a scale and translation were recorded on the
 * fragment, it animates the container from them back to full size with no offset, then clears the
 * record. With none recorded, it only clears the record. The duration comes from a resource
 * integer, and the motion uses a decelerating interpolator.
 */
package app.guide.create2

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnEnd
import com.valrivel.android.R

class ContainerRevealRunnable(
    private val view: View,
    private val owner: ListUpdateHandler,
) : Runnable {

    override fun run() {
        owner.fragment.let { f ->
            val duration = f.resources.getInteger(R.integer.advanced_to_simple_transition_duration)
            // Read once into a local, so the update listener keeps these values even after onEnd
            // sets the field to null.
            val scaleTranslation = f.scaleTranslation
            val b = f.binding
            val onEnd: () -> Unit = { f.scaleTranslation = null }
            when (scaleTranslation) {
                // There is nothing to animate, so the field is only set to null.
                null -> onEnd()
                else -> ValueAnimator.ofFloat(0f, 1f).run {
                    interpolator = DecelerateInterpolator(2f)
                    setDuration(duration.toLong())
                    // Scale from the top centre of the container.
                    b.container.pivotX = b.container.width.toFloat() * 0.5f
                    b.container.pivotY = 0f
                    // From the recorded scale and offset back to full size in place.
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Float
                        // At value 0 the scale equals the recorded one, and at 1 it is 1. A
                        // recorded scale of 0.8 gives 0.9 at value 0.5, and a recorded translation
                        // of 100 gives 50 there.
                        val scale = scaleTranslation.scale + (1f - scaleTranslation.scale) * value
                        b.container.scaleX = scale
                        b.container.scaleY = scale
                        b.container.translationY = scaleTranslation.translation * (1f - value)
                    }
                    // The record is cleared only when the animation ends, so it stays on the
                    // fragment while the animation runs.
                    doOnEnd { onEnd() }
                    start()
                }
            }
        }
    }
}
