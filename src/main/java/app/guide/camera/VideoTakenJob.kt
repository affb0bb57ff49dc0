/*
 * Handles a finished recording when invoked: it first posts the processing state, then, in video
 * or boomerang mode, turns the recorded file into a URI through the file manager and posts it to
 * savedUri. Photo mode, a result without a file or any other failure goes to handleError, which
 * posts the failure, resets the preview state for the current mode and deletes the tracked video
 * file.
 */
package app.guide.camera

import app.camera.action.CameraState
import app.camera.action.CaptureType
import com.otaliastudios.cameraview.VideoResult

class VideoTakenJob(private val viewModel: CameraViewModel, private val videoResult: VideoResult) {
    operator fun invoke() {
        viewModel.modeState.postValue(CameraState.PROCESSING)
        try {
            when (CameraDefaults.captureMode) {
                CaptureType.PHOTO -> {
                    throw IllegalArgumentException("Should not take videos in photo mode!")
                }
                CaptureType.VIDEO -> {
                    val vidFile = viewModel.fileManager.getUriForFile(videoResult.file
                        ?: throw RuntimeException("File is only available when takeVideo(File) is used."))
                    viewModel.savedUri.postValue(vidFile)
                }
                // The boomerang clip is saved as recorded; the editor plays it back and forth
                // (LocalMediaEntity.boomerang).
                CaptureType.BOOMERANG -> {
                    val rawFile = videoResult.file ?: throw RuntimeException("File is only available when takeVideo(File) is used.")
                    viewModel.savedUri.postValue(viewModel.fileManager.getUriForFile(rawFile))
                }
            }
        } catch (t: Throwable) {
            viewModel.handleError(t, null)
        }
    }
}
