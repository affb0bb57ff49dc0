package app.guide.camera

import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.action.CameraState
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.utils.CameraButton

class CameraStateHandler(private val overlay: CameraOverlay) : (CameraState?) -> Unit {
    override fun invoke(state: CameraState?) {
        val root = overlay.activity.findViewById<ConstraintLayout>(R.id.cameraRoot)
        // This runs before the state is examined, so it happens even for a null or unhandled
        // state.
        val transition = k3.b0.c(3)
            .apply {
                n = 400L
            }
        k3.b0.n.a(root, transition)

        // A null state does nothing beyond the call above.
        state?.let {
            when (it) {
                CameraState.PHOTO,
                CameraState.VIDEO -> {
                    overlay.setControlsHidden(false)
                }

                CameraState.VIDEO_RECORDING,
                CameraState.PROCESSING -> {
                    overlay.setControlsHidden(true)
                }

                else -> return
            }

            overlay.hideCountDown()

            overlay.activity.findViewById<CameraButton>(R.id.btnCapture).setState(
                state = when (it) {
                    CameraState.PHOTO -> CameraButton.ButtonState.PHOTO
                    CameraState.VIDEO -> CameraButton.ButtonState.VIDEO
                    CameraState.VIDEO_RECORDING -> CameraButton.ButtonState.RECORDING
                    CameraState.PROCESSING -> CameraButton.ButtonState.PROCESSING
                },
                camera = overlay.activity.getViewModel().run {
                    CameraDefaults.captureMode
                },
                tabIndex = overlay.tabIndex,
            )
        }
    }
}
