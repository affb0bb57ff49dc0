package app.guide.camera

import app.camera.action.CameraAction
import app.camera.action.SetModeAction
import app.camera.action.StartVideoAction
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
                cameraView.x.R0(b.p.a.o.a())
            }

            is StartVideoAction -> {
                // Boomerang queues an object built with the current max duration before capping it
                // at 3000, so the earlier value is captured before it is overwritten.
                if (action.isBoomerang) {
                    cameraView.B.add(b.p.a.f(cameraView, cameraView.getVideoMaxDuration()))
                    cameraView.setVideoMaxDuration(3000)
                    // Both branches start recording the same way; only the setup above differs.
                    cameraView.o(action.file, null)
                } else {
                    cameraView.o(action.file, null)
                }
            }

            // Stopping calls x.Q0() first, then posts a follow-up through s instead of running it
            // inline.
            StopRecordingAction -> {
                cameraView.x.Q0()
                cameraView.s.post(b.p.a.g(cameraView))
            }

            is SetModeAction -> {
                cameraView.setMode(action.mode)
            }
        }
    }
}
