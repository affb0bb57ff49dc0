package app.guide.camera

import android.graphics.BitmapFactory
import android.os.Build
import app.camera.action.CameraState
import app.camera.action.CountupTask
import java.util.Timer
import com.otaliastudios.cameraview.CameraException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Forwards CameraView callbacks to the CameraViewModel and logs each lifecycle step to
 * Crashlytics. Errors stop the countdown display and go to handleError. A taken picture is decoded
 * to a bitmap through PhotoCaptureCallback. A started recording sets the VIDEO_RECORDING state and
 * starts a one-second counter. A taken video stops that counter and is handed to VideoTakenJob on
 * the IO dispatcher.
 */
class CameraListenerAdapter(private val viewModel: CameraViewModel) : CameraListener() {
    override fun onCameraClosed() {
        FirebaseCrashlytics.getInstance().log("onCameraClosed")
    }

    override fun onCameraError(exception: CameraException) {
        viewModel.countdownDisplay.stop()
        // isUnrecoverable tells handleError whether the camera can keep working after this error.
        viewModel.handleError(exception, exception.isUnrecoverable)
    }

    override fun onCameraOpened(options: CameraOptions) {
        FirebaseCrashlytics.getInstance().log("onCameraOpened")
    }

    override fun onPictureTaken(result: PictureResult) {
        val msg = "onPictureTaken - [" + result.size + ", " + result.facing.name

        FirebaseCrashlytics.getInstance().log(msg)
        val callback = PhotoCaptureCallback(viewModel)

        // Decoding is asynchronous, and PhotoCaptureCallback receives the bitmap.
        result.toBitmap(-1, -1, callback)
    }

    override fun onVideoRecordingEnd() {
        FirebaseCrashlytics.getInstance().log("onVideoRecordingEnd")
    }

    override fun onVideoRecordingStart() {
        FirebaseCrashlytics.getInstance().log("onVideoRecordingStart")
        // postValue lets the state be set from any thread.
        viewModel.modeState.postValue(CameraState.VIDEO_RECORDING)
        viewModel.countdownDisplay.run {
            stop()

            val counter = Ref.IntRef()
            counter.element = 0
            val timer = Timer("CountDown", false)
            val task = CountupTask(this, counter)

            // The first scheduled run comes after 1000 ms and then every 1000 ms, while onTick
            // just below reports 0 at once.
            timer.scheduleAtFixedRate(task, 1000L, 1000L)

            this.timer = timer
            onTick(counter.element)
        }
    }

    override fun onVideoTaken(result: VideoResult) {
        val msg = "onVideoTaken - [" + result.size + ", " + result.rotation + " " + result.facing.name + ", " + result.file
        FirebaseCrashlytics.getInstance().log(msg)
        viewModel.countdownDisplay.stop()
        // Start the job that handles the taken video
        viewModel.viewModelScope.launch(Dispatchers.IO) { VideoTakenJob(viewModel, result)() }
    }
}
