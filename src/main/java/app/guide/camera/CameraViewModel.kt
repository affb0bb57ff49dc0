package app.guide.camera

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.camera.action.CameraAction
import app.camera.action.CameraState
import app.camera.action.CaptureType
import app.camera.action.CountdownTask
import app.camera.action.CountdownTimer
import app.camera.action.CountupTimer
import app.camera.action.SetMode as SetModeAction
import app.camera.action.StartVideo as StartVideoAction
import app.camera.action.StopRecordingAction
import app.camera.action.TakePictureAction
import app.files.FileManager
import app.media.processing.MediaProcessor
import com.otaliastudios.cameraview.CameraException
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class CameraViewModel(
    val fileManager: FileManager,
    val mediaProcessor: MediaProcessor
) : BaseViewModel() {
    /**
     * Keep track of the current state of the camera, to handle states like ending recording
     */
    val modeState = MutableLiveData<CameraState>()

    /**
     * Keep track of the video file being recorded
     */
    var videoFile: File? = null

    /**
     * Countdown current value, -1 once the countdown has finished
     */
    val countdownValue = MutableLiveData(0)

    /**
     * Countdown text value displayed to the user
     */
    val countdownText = MutableLiveData("")

    /**
     * One off events that should be sent out of the view model
     */
    val events = SingleEventLiveData<CameraAction>()

    /**
     * Send URIs of the newly saved files
     */
    val savedUri = SingleEventLiveData<Uri>()

    /**
     * A failure to capture, with whether it is unrecoverable (null when not known)
     */
    var failureEvents = SingleEventLiveData<Boolean?>()

    /**
     * Process countdown until something is actually recorded
     */
    val countdownTimer = CountdownTimer {
        countdownValue.postValue(it)

        // -1 marks the end of the countdown, and capture starts only then. Ticks may arrive on a
        // timer thread, so setting LiveData values directly is done inside viewModelScope, which
        // runs on the main thread.
        if (it == -1) {
            // We have reached 0 from the countdown timer
            viewModelScope.launch {
                if (CameraDefaults.captureMode == CaptureType.PHOTO) {
                    // We are going to take a photo, indicate taking the photo is processing
                    modeState.value = CameraState.PROCESSING

                    events.value = TakePictureAction
                } else {
                    // Start recording into a new video file
                    videoFile = fileManager.getOutputDirectory()
                    // Every mode other than PHOTO records video, with audio only in
                    // VIDEO_WITH_AUDIO. The file is kept so that handleError can delete it.
                    events.value = StartVideoAction(videoFile!!, CameraDefaults.captureMode == CaptureType.BOOMERANG)
                }
            }
        }
    }

    /*
     * Format timestamp seconds in mm:ss format and emit to the display countdown
     */
    val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * -1 clears the text. Otherwise 75 seconds becomes 75000 ms and is shown as "01:15". Minutes
     * wrap at 60, so 3600 seconds shows "00:00".
     */
    val countdownDisplay = CountupTimer {
        if (it == -1) {
            countdownText.postValue("")
        } else {
            val date = Date(TimeUnit.SECONDS.toMillis(it.toLong()))
            countdownText.postValue(timeFormat.format(date))
        }
    }

    /**
     * Generic error handler
     */
    fun handleError(err: Throwable, isUnrecoverable: Boolean?) {
        timber.log.Timber.w(err)
        when (err) {
            is CameraException -> {
                // Produces "[isUnrecoverable = <flag>, reason = {<code> = <name>}]". Any code not
                // listed is named REASON_UNKNOWN.
                var failureMessage = "[isUnrecoverable = ${err.isUnrecoverable}, reason = {"
                failureMessage += "${err.reason} = ${when (err.reason) {
                    CameraException.REASON_UNKNOWN -> "REASON_UNKNOWN"
                    CameraException.REASON_FAILED_TO_CONNECT -> "REASON_FAILED_TO_CONNECT"
                    CameraException.REASON_FAILED_TO_START_PREVIEW -> "REASON_FAILED_TO_START_PREVIEW"
                    CameraException.REASON_DISCONNECTED -> "REASON_DISCONNECTED"
                    CameraException.REASON_PICTURE_FAILED -> "REASON_PICTURE_FAILED"
                    CameraException.REASON_VIDEO_FAILED -> "REASON_VIDEO_FAILED"
                    CameraException.REASON_NO_CAMERA -> "REASON_NO_CAMERA"
                    else -> "REASON_UNKNOWN"
                }}"
                failureMessage += "}]"
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("$failureMessage")
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err)
            }
            else -> {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(err)
            }
        }
        failureEvents.postValue(null)
        failureEvents.postValue(isUnrecoverable)
        // Returning to the preview state of the current mode lets startCapture accept a new
        // capture.
        modeState.postValue(when (CameraDefaults.captureMode) {
            CaptureType.PHOTO -> CameraState.PHOTO_PREVIEW
            CaptureType.BOOMERANG,
            CaptureType.VIDEO -> CameraState.VIDEO_PREVIEW
        })
        // Any partly written file is removed, and the next recording gets a new file.
        videoFile?.delete()
        videoFile = null
    }

    /**
     * Switch the capture mode and update the preview state
     */
    fun setMode(mode: CaptureType) {
        // The mode is stored in CameraDefaults, which the countdown, the error handler and
        // VideoTakenJob read.
        CameraDefaults.captureMode = mode

        val state = when (CameraDefaults.captureMode) {
            CaptureType.PHOTO -> CameraState.PHOTO_PREVIEW
            CaptureType.BOOMERANG,
            CaptureType.VIDEO -> CameraState.VIDEO_PREVIEW
        }

        modeState.value = state
        events.value = SetModeAction(state.getMode())
    }

    /**
     * If we need to countdown before recording, start the countdown
     */
    fun startCapture() {
        // Until setMode has set a state, capture requests are ignored.
        val state = modeState.value ?: return

        when (state) {
            CameraState.PHOTO_PREVIEW,
            CameraState.VIDEO_PREVIEW -> {
                // Capture right away when no countdown is set, otherwise tick once per second
                val counter = CameraDefaults.counter
                // A counter of zero or less captures immediately without a countdown.
                if (counter <= 0) {
                    countdownTimer.onTick(-1)
                } else {
                    val remaining = Ref.IntRef()
                    remaining.element = counter
                    // Any running countdown is cancelled first so that two timers never tick at
                    // once.
                    countdownTimer.timer?.cancel()
                    countdownTimer.timer = null
                    val timer = Timer("CountDown", false)
                    // The first scheduled tick comes after one second, then one follows every
                    // second. remaining is passed by reference to the task.
                    timer.scheduleAtFixedRate(CountdownTask(countdownTimer, remaining), 1000L, 1000L)
                    countdownTimer.timer = timer
                    // The starting value is emitted at once, so a counter of 3 shows 3
                    // immediately.
                    countdownTimer.onTick(remaining.element)
                }
            }
            // Pressing capture while recording stops the recording.
            CameraState.VIDEO_RECORDING -> events.value = StopRecordingAction
            // Requests made while processing are ignored.
            CameraState.PROCESSING -> return
        }
    }

}
