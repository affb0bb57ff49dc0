/*
 * Forwards a clicked view to the camera activity's onTimerClick.
 */
package app.guide.camera

import android.view.View
import com.valrivel.feature.guide.camera.CameraActivity

class TimerClickHandler(private val activity: CameraActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.onTimerClick(view)
    }
}
