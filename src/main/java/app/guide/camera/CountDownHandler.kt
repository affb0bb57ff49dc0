package app.guide.camera

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valrivel.android.R

/**
 * Shows the capture countdown. A positive value while the text is gone reveals it over a darkened
 * overlay and hides the controls. A negative value while it is visible hides it. Any other case
 * only updates the number.
 */
class CountDownHandler(private val overlay: CameraOverlay) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        val countDown =
            overlay.activity.findViewById<AppCompatTextView>(R.id.tvCountDown)

        // For example, -1 arriving while 3 is shown fades the countdown out. But -1 arriving while
        // it is gone falls to the last branch and sets the text to -1.
        if (countDown.isVisible && seconds < 0) {
            val root = overlay.activity.findViewById<ConstraintLayout>(R.id.cameraRoot)
            val transition = androidx.transition.Fade(3)
                .apply {
                    duration = 400L
                }
            androidx.transition.TransitionManager.beginDelayedTransition(root, transition)
            overlay.hideCountdown()
        } else if (countDown.isGone && seconds > 0) {
            countDown.text = seconds.toString()

            val root = overlay.activity.findViewById<ConstraintLayout>(R.id.cameraRoot)
            val transition = androidx.transition.Fade(3)
                .apply {
                    duration = 400L
                }
            androidx.transition.TransitionManager.beginDelayedTransition(root, transition)

            overlay.setControlsHidden(true)
            overlay.activity.findViewById<View>(R.id.countOverlay).visibility = View.VISIBLE
            countDown.visibility = View.VISIBLE
        } else {
            val root = overlay.activity.findViewById<ConstraintLayout>(R.id.cameraRoot)
            val transition = androidx.transition.AutoTransition().apply {
                duration = 400L
            }
            androidx.transition.TransitionManager.beginDelayedTransition(root, transition)
            countDown.text = seconds.toString()
        }
    }
}
