/*
 * Applies each CameraAction to the activity's CameraView: it takes a picture, starts a normal or
 * length-limited video into the action's file, stops recording, or switches mode. The view is
 * looked up on every call, so the activity's current layout must contain R.id.cameraView whenever
 * an action arrives.
 */
package app.guide.camera

import app.camera.action.CameraAction
import app.camera.action.SetMode as SetModeAction
import app.camera.action.StartVideo as StartVideoAction
import app.camera.action.StopRecordingAction
import app.camera.action.TakePictureAction
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.CameraActivity
import com.otaliastudios.cameraview.CameraView

class CameraEventHandler(private val activity: CameraActivity) : (CameraAction) -> Unit {
    override fun invoke(action: CameraAction) {
        val cameraView = activity.findViewById<CameraView>(R.id.cameraView)

        when (action) {
            TakePictureAction -> {
                cameraView.takePicture()
            }

            is StartVideoAction -> {
                // Boomerang records at most 3000 ms; the view restores its earlier max duration
                // once that video ends.
                if (action.isBoomerang) {
                    cameraView.takeVideo(action.file, 3000)
                } else {
                    cameraView.takeVideo(action.file)
                }
            }

            StopRecordingAction -> {
                // Stopping ends the recording, and CameraView then delivers the result to the
                // listener's onVideoTaken.
                cameraView.stopVideo()
            }

            is SetModeAction -> {
                cameraView.setMode(action.mode)
            }
        }
    }
}
