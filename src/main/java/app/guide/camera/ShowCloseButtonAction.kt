/*
 * Swaps the timer group for the close button with a 400 ms fade.
 */
package app.guide.camera

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.CameraActivity

class ShowCloseButtonAction(private val activity: CameraActivity) : () -> Unit {
    override fun invoke() {
        // The transition is scoped to dashedTop, so only changes inside that layout animate. It
        // must begin before the visibility changes below.
        val root = activity.findViewById<ConstraintLayout>(R.id.dashedTop)
        val transition = androidx.transition.Fade(3)
            .apply {
                duration = 400L
            }
        androidx.transition.TransitionManager.beginDelayedTransition(root, transition)

        activity.findViewById<Group>(R.id.groupTimer).visibility = View.GONE
        activity.findViewById<AppCompatImageView>(R.id.btnClose).visibility = View.VISIBLE
    }
}
