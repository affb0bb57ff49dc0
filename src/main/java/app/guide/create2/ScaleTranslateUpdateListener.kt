package app.guide.create2

import android.animation.ValueAnimator
import androidx.constraintlayout.motion.widget.MotionLayout

class ScaleTranslateUpdateListener(
    private val startScale: Float,
    private val endTranslation: Float,
    private val layout: MotionLayout,
    private val onUpdate: ((ScaleTranslation) -> Unit)?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Scale moves linearly from 1 at 0 to startScale at 1, with the translation, so the end state
        // is the ScaleTranslation that ContainerRevealRunnable later brings back to (1, 0). For
        // example, startScale 0.8 and value 0.5 give 0.9.
        val scale = (startScale - 1f) * value + 1f
        // Translation moves from 0 to endTranslation over the same progress.
        val translation = endTranslation * value
        layout.scaleX = scale
        layout.scaleY = scale
        layout.translationY = translation
        onUpdate?.let {
            it(ScaleTranslation(scale, translation))
        }
    }
}
