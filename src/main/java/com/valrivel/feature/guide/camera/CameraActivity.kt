/*
 * Runs a camera screen whose photo and video modes come from the MIME types passed in the
 * launching intent, with all intent extras read lazily on first use. onCreate calls
 * initializeCamera, which sets up the CameraView, picks the capture modes, connects buttons and
 * view-model flows to handler objects, restores the saved countdown timer and sets picture and
 * video size rules. The countdown choice lives in the shared CameraDefaults.counter, which
 * onTimerClick writes and initializeCamera reads back. The result is RESULT_CANCELED unless a
 * child activity returns RESULT_OK, which is passed on before the screen closes.
 */
package com.valrivel.feature.guide.camera

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import app.analytics.screen.screens.CameraScreen
import app.base.BaseViewModelActivity
import app.camera.action.CaptureType
import app.guide.camera.CameraDefaults
import app.guide.camera.CameraEventHandler
import app.guide.camera.CameraFailureHandler
import app.guide.camera.CameraListenerAdapter
import app.guide.camera.CameraLogger as CameraLogWriter
import app.guide.camera.CameraModePagerAdapter
import app.guide.camera.CameraOverlay
import app.guide.camera.CameraResultHandler
import app.guide.camera.CameraStateHandler
import app.guide.camera.CameraViewModel
import app.guide.camera.CountDownHandler
import app.guide.camera.DurationTextUpdater
import app.guide.camera.TimerClickHandler
import app.guide.camera.ShowCloseButtonAction as UnderlineMovedCallback
import app.progress.TransitionEndListener
import app.ui.listeners.PageSelectedListener
import app.util.debounceSafeClick
import app.util.observeFlow
import app.util.observeStream
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.button.MaterialButton
import com.valrivel.android.R
import com.valrivel.feature.guide.camera.utils.CameraButton
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.size.SizeSelectors
import unnamed.CameraClickAction
import unnamed.CameraModeSelector
import kotlin.math.roundToInt

class CameraActivity : BaseViewModelActivity<CameraViewModel>(CameraViewModel::class) {

    override fun getLayoutRes() = R.layout.activity_camera
    /**
     * These bounds work out to 2,073,600 and 3,686,400 pixels. They are used only in the size
     * selector at the end of initializeCamera.
     */
    private val minPictureArea = 1920 * 1080
    private val maxPictureArea = 1920 * 1920
    override fun initScreen() {
        trackScreen(CameraScreen())
    }

    /**
     * The first access also reads maxVideoLengthSec, which is converted to milliseconds. The
     * default of 60 seconds becomes 60000.
     */
    val controller by lazy { CameraOverlay(this, maxVideoLengthSec * 1000) }

    /**
     * Falls back to 4 when the launching intent has no "request" extra.
     */
    private val requestCode: Int by lazy { intent.getIntExtra("request", 4) }
    /**
     * Becomes an empty string when the extra is missing.
     */
    val storageDirectory: String by lazy { intent.getStringExtra("storage_dir") ?: "" }

    /**
     * onTimerClick searches this list by view id to decide whether the underline moves.
     */
    fun timerButtons(): List<View> = listOf(findViewById<MaterialButton>(R.id.btnTimer10),
        findViewById<MaterialButton>(R.id.btnTimer5),
        findViewById<MaterialButton>(R.id.btnTimer3),
        findViewById<MaterialButton>(R.id.btnTimerOff))

    /**
     * Maps the clicked view to a countdown in seconds and a toolbar icon. For example, btnTimer5
     * gives 5 and ic_timer_5. btnTimerOff, btnTimer and any other view give 0 and the plain timer
     * icon.
     */
    fun onTimerClick(view: View) {
        val (counter, image) = when (view.id) {
            R.id.btnTimer10 -> 10 to R.drawable.ic_timer_10
            R.id.btnTimer5 -> 5 to R.drawable.ic_timer_5
            R.id.btnTimer3 -> 3 to R.drawable.ic_timer_3
            else -> 0 to R.drawable.ic_timer
        }
        FirebaseCrashlytics.getInstance().log("onTimerClick = $counter")
        CameraDefaults.counter = counter
        findViewById<AppCompatImageView>(R.id.btnTimer).setImageResource(image)
        // The result is null when btnTimer itself is passed during the startup restore, so the
        // underline keeps its layout position in that case.
        val v = timerButtons().find { it.id == view.id }
        if (v != null) {
            // move the underline below the selected timer button
            val activity = controller.activity
            // Cloning copies the current constraints of dashedTop, so only the underline's start
            // and end anchors change.
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity.findViewById<ConstraintLayout>(R.id.dashedTop))
            constraintSet.connect(activity.findViewById<View>(R.id.underLine).id, ConstraintSet.START, v.id, ConstraintSet.START)
            constraintSet.connect(activity.findViewById<View>(R.id.underLine).id, ConstraintSet.END, v.id, ConstraintSet.END)
            val dashedTop = activity.findViewById<ConstraintLayout>(R.id.dashedTop)
            val onTransitionEnd = UnderlineMovedCallback(activity)
            val transition: Transition = androidx.transition.ChangeBounds()
            transition.setDuration(400L)
            transition.addListener(TransitionEndListener(onTransitionEnd))
            // This must run before applyTo so that ChangeBounds records the old bounds and
            // animates over 400 ms to the new ones. The listener then runs the
            // UnderlineMovedCallback once the transition ends.
            TransitionManager.beginDelayedTransition(dashedTop, transition)
            constraintSet.applyTo(activity.findViewById<ConstraintLayout>(R.id.dashedTop))
        }
    }

    /**
     * Only a RESULT_OK from a child activity is forwarded, and the camera then closes. Any other
     * result leaves the camera screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeCamera()
    }

    private fun initializeCamera() {
        CameraLogger.registerLogger(CameraLogWriter())
        findViewById<CameraView>(R.id.cameraView).apply {
            // Binding the lifecycle owner lets the CameraView library open and close the camera
            // along with this activity.
            setLifecycleOwner(this@CameraActivity)
            facing = CameraDefaults.facing
            addCameraListener(CameraListenerAdapter(viewModel))
        }
        // Each entry is matched as a substring, so only entries that contain the literal wildcard
        // text count. An entry such as "video/mp4" enables neither mode.
        val hasVideo = mimeTypes.any { it.contains("video/*") }
        val hasPhotos = mimeTypes.any { it.contains("image/*") }
        val captureModes: MutableList<CaptureType> = mutableListOf()
        if (hasPhotos) captureModes.add(CaptureType.PHOTO)
        if (hasVideo) captureModes.add(CaptureType.VIDEO)
        // With no usable mode, the activity closes at once and none of the wiring below runs.
        if (captureModes.isEmpty()) {
            finish()
            return
        }
        // With a single mode, the mode pager keeps the visibility it has in the layout.
        if (captureModes.size == 1) {
            viewModel.setMode(captureModes.single())
        } else {
            // several capture modes: let the user switch between them
            var mode = defaultCameraMode
            // The intent's mode is used only when it is present and allowed. Otherwise the stored
            // default is used, for example when the extra is null for a PHOTO and VIDEO list.
            if (mode == null) mode = CameraDefaults.captureMode
            if (!captureModes.contains(mode)) mode = CameraDefaults.captureMode

            viewModel.setMode(mode)
            // PHOTO is always added first, so when both modes are allowed PHOTO is index 0 and
            // VIDEO is index 1.
            val modeIndex = captureModes.indexOf(mode)

            findViewById<ViewPager>(R.id.vpCameraMode).apply {
                visibility = View.VISIBLE
                offscreenPageLimit = 2
                // A negative margin of two thirds of the screen width makes the pages overlap so
                // that neighbouring labels stay visible. On a 1080 px wide screen it is -719.
                pageMargin = -(resources.displayMetrics.widthPixels * 0.666).roundToInt()
                val pageSelector = CameraModeSelector(0, modeIndex, this@CameraActivity, captureModes)
                adapter = CameraModePagerAdapter(captureModes) { pageSelector.invoke(it) }
                // The current item is set before the page-change listener is added, so the initial
                // selection does not trigger the listener.
                currentItem = modeIndex
                val modeSelector = CameraModeSelector(1, modeIndex, this@CameraActivity, captureModes)
                addOnPageChangeListener(PageSelectedListener { modeSelector.invoke(it) })
            }
        }

        // buttons
        findViewById<CameraButton>(R.id.btnCapture).debounceSafeClick(action = CameraClickAction(0, this))
        findViewById<AppCompatImageView>(R.id.fabRevolve).debounceSafeClick(action = CameraClickAction(1, this))
        findViewById<AppCompatImageView>(R.id.fabGallery).debounceSafeClick(action = CameraClickAction(2, this))
        findViewById<AppCompatImageView>(R.id.btnClose).debounceSafeClick(action = CameraClickAction(3, this))
        findViewById<AppCompatImageView>(R.id.btnTimer).debounceSafeClick(action = CameraClickAction(4, this))

        // All four timer buttons share one handler type, built with this activity.
        timerButtons().forEach { it.debounceSafeClick(action = TimerClickHandler(this)) }

        viewModel.run {
            // Each view-model stream gets its own handler. Some handlers take the activity and
            // others take the overlay controller.
            observeFlow(events, CameraEventHandler(this@CameraActivity))
            observeFlow(modeState, CameraStateHandler(controller))
            observeFlow(savedUri, CameraResultHandler(this@CameraActivity))
            observeFlow(countdownValue, CountDownHandler(controller))
            observeStream(failureEvents, CameraFailureHandler(this@CameraActivity))
            observeFlow(countdownText, DurationTextUpdater(this@CameraActivity))
        }
        // This is the default result if the user leaves without capturing anything.
        setResult(Activity.RESULT_CANCELED)
        // Restores the last countdown choice. Any value other than 10, 5 or 3 selects btnTimer,
        // which onTimerClick maps to 0.
        val initTimerIcon = when (CameraDefaults.counter) {
            10 -> findViewById<MaterialButton>(R.id.btnTimer10)
            5 -> findViewById<MaterialButton>(R.id.btnTimer5)
            3 -> findViewById<MaterialButton>(R.id.btnTimer3)
            else -> findViewById<AppCompatImageView>(R.id.btnTimer)
        }
        onTimerClick(initTimerIcon)
        // prefer the biggest size within the area bounds, otherwise the biggest available
        val ratio = SizeSelectors.or(
            SizeSelectors.and(SizeSelectors.minArea(minPictureArea), SizeSelectors.maxArea(maxPictureArea)),
            SizeSelectors.biggest()
        )
        // The same size selector applies to both photos and videos.
        findViewById<CameraView>(R.id.cameraView).apply {
            setPictureSize(ratio)
            setVideoSize(ratio)
        }
    }

    /**
     * A missing extra gives an empty array, so both mode flags are false and initializeCamera
     * closes the activity.
     */
    val mimeTypes by lazy { intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES) ?: emptyArray() }
    val multiSelect by lazy { intent.getBooleanExtra("multiSelect", false) }
    private val maxVideoLengthSec by lazy { intent.getIntExtra("MAX_VIDEO_LENGTH_SEC", 60) }
    /**
     * The safe cast yields null when the extra is missing or has another type.
     */
    private val defaultCameraMode by lazy { intent.getSerializableExtra("DEFAULT_CAMERA_MODE") as? CaptureType }

    /**
     * Cancels the capture button's progress animation when the activity stops and drops the
     * reference to it.
     */
    override fun onStop() {
        super.onStop()
        findViewById<CameraButton>(R.id.btnCapture)?.run {
            progressAnimator?.cancel()
            progressAnimator = null
        }
    }

    companion object {

        /**
         * Puts each extra under the key that its lazy reader above expects. requestCode is sent
         * both as an extra and to startActivityForResult.
         */
        fun start(activity: Activity, mimeTypes: Array<String>, requestCode: Int, maxVideoLengthSec: Int,
                  storageDirName: String, defaultCameraMode: CaptureType?, multiSelect: Boolean) {
            val i = Intent().apply {
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                putExtra("multiSelect", multiSelect)
                putExtra("MAX_VIDEO_LENGTH_SEC", maxVideoLengthSec)
                putExtra("request", requestCode)
                putExtra("DEFAULT_CAMERA_MODE", defaultCameraMode)
                putExtra("storage_dir", storageDirName)
                component = ComponentName(activity, CameraActivity::class.java)
            }
            activity.startActivityForResult(i, requestCode)
        }
    }
}
