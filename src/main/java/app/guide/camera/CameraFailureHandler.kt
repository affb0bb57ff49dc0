package app.guide.camera

import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.CameraActivity
import com.otaliastudios.cameraview.CameraView

class CameraFailureHandler(private val activity: CameraActivity) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // The snackbar shows on every call, whatever result is.
        Snackbar.make(
            activity.findViewById<ViewPager>(R.id.vpCameraMode),
            "Failed to create new media! Please try again",
            Snackbar.LENGTH_SHORT
        ).show()

        // Only a true result reopens the camera, and only when the camera is not open yet; null and false
        // leave it alone.
        if (result == true) {
            if (!activity.findViewById<CameraView>(R.id.cameraView).isOpened) {
                activity.findViewById<CameraView>(R.id.cameraView).open()
            }
        }
    }
}
