package app.guide.camera

import app.camera.action.CameraState
import app.camera.action.CaptureType
import app.video.ffmpeg.VideoProcessors
import com.otaliastudios.cameraview.VideoResult

class VideoTakenJob(private val viewModel: CameraViewModel, private val videoResult: VideoResult) {
    operator fun invoke() {
        // postValue is used so that invoke can run off the main thread.
        viewModel.modeState.postValue(CameraState.PROCESSING)
        try {
            // The mode is read when the video finishes, not when recording started.
            when (CameraDefaults.captureMode) {
                CaptureType.PHOTO -> {
                    throw IllegalArgumentException("Should not take videos in photo mode!")
                }
                // Plain video is saved unchanged.
                CaptureType.VIDEO -> {
                    val vidFile = viewModel.fileManager.toContentUri(videoResult.file
                        ?: throw RuntimeException("File is only available when takeVideo(File) is used."))
                    viewModel.savedUri.postValue(vidFile)
                }
                // Video with audio goes through VideoProcessors before it is saved.
                CaptureType.BOOMERANG -> {
                    val rawFile = videoResult.file ?: throw RuntimeException("File is only available when takeVideo(File) is used.")
                    // Process the raw video file before saving it
                    val uncompressedFile = VideoProcessors.shared.process(rawFile, videoResult.f)
                    viewModel.savedUri.postValue(viewModel.fileManager.toContentUri(uncompressedFile))
                }
            }
        } catch (t: Throwable) {
            // Any failure, including a missing file, goes back to preview through handleError.
            viewModel.handleError(t, null)
        }
    }
}
