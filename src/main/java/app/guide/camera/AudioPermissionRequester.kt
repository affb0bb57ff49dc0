/*
 * Asks the camera activity for the record-audio permission and passes the answer, with the earlier
 * grant flag, to AudioPermissionResultHandler.
 */
package app.guide.camera

import android.Manifest
import com.valrivel.feature.guide.camera.CameraActivity

class AudioPermissionRequester(val activity: CameraActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        activity.requestPermission(
            Manifest.permission.RECORD_AUDIO,
            AudioPermissionResultHandler(this, granted)
        )
    }
}
