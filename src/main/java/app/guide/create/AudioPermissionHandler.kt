/*
 * Acts as a Boolean callback that asks for the record-audio permission through the screen held in
 * state.outer, passing a lambda that may open CameraActivity with the capture settings taken from
 * state.
 */
package app.guide.create

import android.Manifest
import com.valrivel.feature.guide.camera.CameraActivity

class AudioPermissionHandler(
    val state: CreateState,
    val recordAudio: Boolean
) : (Boolean) -> Unit {

    override fun invoke(audioGranted: Boolean) {
        state.outer.requestPermissionWithRx(Manifest.permission.RECORD_AUDIO, state.outer.rxPermissions) { granted ->
            if (recordAudio && audioGranted) {
                CameraActivity.start(
                    state.outer,
                    state.mimeTypes,
                    state.layoutRes,
                    state.maxPictureArea,
                    state.outer.viewModel.title,
                    state.captureType,
                    false
                )
            }
        }
    }
}
