/*
 * Uses each animated integer as the alpha of the view's current text color while keeping its RGB,
 * so 0 hides the text and 255 shows it fully.
 */
package app.linkinput

import android.animation.ValueAnimator
import com.valrivel.widget.RotatingTextView

class TextColorAnimatorUpdater(
    val textView: RotatingTextView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color: Int = animation.animatedValue as Int
        textView.setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textView.currentTextColor, color))
    }
}
