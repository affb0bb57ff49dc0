/*
 * Toggles visibility of camera screen controls, looking each view up in the given activity on
 * every call. Hiding or showing covers the timer and close buttons, the bottom actions group and
 * the mode pager, while the countdown overlay and its text are only ever hidden.
 */
package app.guide.camera

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.CameraActivity

class CameraOverlay(val activity: CameraActivity, val tabIndex: Int) {

    /**
     * Hide or show the overlay controls
     */
    fun setControlsHidden(hidden: Boolean) {
        val views: List<View> = listOf(
            activity.findViewById<AppCompatImageView>(R.id.btnTimer),
            activity.findViewById<AppCompatImageView>(R.id.btnClose),
            activity.findViewById<Group>(R.id.groupBottomActions)
        )
        val viewPager = activity.findViewById<ViewPager>(R.id.vpCameraMode)
        // A pager without an adapter keeps its current visibility.
        if (viewPager.adapter != null) {
            viewPager.visibility = if (hidden) View.GONE else View.VISIBLE
        }
        // The timer group is hidden along with the controls but is not shown again here when they
        // reappear.
        if (hidden) {
            activity.findViewById<Group>(R.id.groupTimer).visibility = if (hidden) View.GONE else View.VISIBLE
        }
        views.forEach { view -> view.visibility = if (hidden) View.GONE else View.VISIBLE }
    }

    /**
     * Hide the countdown overlays
     */
    fun hideCountdown() {
        activity.findViewById<View>(R.id.countOverlay).visibility = View.GONE
        activity.findViewById<AppCompatTextView>(R.id.tvCountDown).visibility = View.GONE
    }

}
