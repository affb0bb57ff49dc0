/*
 * Updates the camera overlay for each CameraState. Preview states show the controls, while
 * recording and processing hide them. The countdown is then hidden, and the capture button takes
 * the matching state, capture mode and tab index. All changes fade over 400 ms.
 */
package app.guide.camera

import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.action.CameraState
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.utils.CameraButton

class CameraStateHandler(private val overlay: CameraOverlay) : (CameraState?) -> Unit {
    override fun invoke(state: CameraState?) {
        val root = overlay.activity.findViewById<ConstraintLayout>(R.id.cameraRoot)
        // Fade(3) fades both in and out (IN | OUT). The transition starts before any view change
        // so that those changes animate.
        val transition = androidx.transition.Fade(3)
            .apply {
                duration = 400L
            }
        androidx.transition.TransitionManager.beginDelayedTransition(root, transition)

        state?.let {
            when (it) {
                CameraState.PHOTO_PREVIEW,
                CameraState.VIDEO_PREVIEW -> {
                    overlay.setControlsHidden(false)
                }

                CameraState.VIDEO_RECORDING,
                CameraState.PROCESSING -> {
                    overlay.setControlsHidden(true)
                }

                else -> return
            }

            overlay.hideCountdown()

            overlay.activity.findViewById<CameraButton>(R.id.btnCapture).setState(
                when (it) {
                    CameraState.PHOTO_PREVIEW -> CameraButton.ButtonState.PHOTO
                    CameraState.VIDEO_PREVIEW -> CameraButton.ButtonState.VIDEO
                    CameraState.VIDEO_RECORDING -> CameraButton.ButtonState.RECORDING
                    CameraState.PROCESSING -> CameraButton.ButtonState.PROCESSING
                },
                CameraDefaults.captureMode,
                overlay.tabIndex,
            )
        }
    }
}
