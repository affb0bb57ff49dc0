/*
 * Hosts a video preview. On activity creation it asks the view model to load a guide. When render
 * data arrives, it configures the injected ExportPlayer, inflates a SurfaceView sized to the
 * format's aspect ratio and registers itself as that surface's callback. surfaceCreated and
 * onResume share the surfaceReady flag, so the preview thread starts once a surface exists and the
 * fragment is resumed, whichever comes last. surfaceDestroyed cancels loading, stops the running
 * thread and clears it from the player, so the next start creates a fresh thread; subclasses
 * supply setupRenderer, which runs before each start.
 */
package app.guide.preview.base

import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewStub
import app.analytics.screen.screens.VideoPreviewScreen
import app.base.BaseViewModelFragment
import app.guide.formats.PinFormat
import app.guide.preview2.ExportPlayer
import app.media.audio.PreviewGeneralConfig
import app.preview.model.FrameStyle
import app.preview.model.PlaybackState
import app.util.observe
import com.valrivel.android.R
import com.valrivel.data.models.User
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class BasePreviewFragment<T : PreviewViewModel>(clazz: KClass<T>) :
    BaseViewModelFragment<T>(clazz), SurfaceHolder.Callback {

    /**
     * The cast is unchecked, so a wrong or absent argument only shows up where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V> getValueFrom(key: String): Lazy<V> = lazy { arguments?.get(key) as V }

    /**
     * Each argument property is a Lazy read through .value, so the Bundle is only read on first
     * use.
     */
    private val guideId by lazy { getValueFrom<Long>("guide_id") }
    val formatType by lazy { getValueFrom<PinFormat>("format_type") }
    private val previewStyle by lazy { getValueFrom<FrameStyle>("preview_style") }
    private val outputParentDir by lazy { getValueFrom<String>("output_parent_dir") }
    val position: Lazy<Int?> by lazy { getValueFrom<Int?>("position") }
    private val foreignCreator by lazy { getValueFrom<User?>("foreign_creator") }

    private var surfaceReady = false

    val renderer: ExportPlayer by inject()

    override fun getLayoutId() = R.layout.fragment_edit_preview

    override fun trackScreenView() {
        trackAnalyticsEvent(VideoPreviewScreen(formatType.value, previewStyle.value))
    }

    /**
     * Maps a position on the export timeline onto the player's timeline proportionally. For
     * example, 5000 ms into a 10000 ms export, with a player duration of 20000 ms, gives 20000 *
     * 5000 / 10000 = 10000. A position of zero returns 0 directly.
     */
    fun scaleToPlaybackTime(targetSeekPosition: Long): Long {
        val targetDuration = renderer.exportDuration()
        val totalDuration = renderer.durationFor()
        return if (targetSeekPosition == 0L) {
            0
        } else {
            (totalDuration.toFloat() * targetSeekPosition / targetDuration).toLong()
        }
    }

    abstract fun setupRenderer()

    /**
     * The new thread is stored on the player, which lets surfaceDestroyed find and stop it later.
     */
    fun restartPreview() {
        hideProgress()
        setupRenderer()
        // Start the preview thread only if none is running
        if (renderer.previewThread == null) {
            val previewThread = renderer.PreviewThread()
            renderer.previewThread = previewThread
            previewThread.start()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.loadData(
            guideId = guideId.value,
            previewFormatType = formatType.value,
            storageDirName = outputParentDir.value,
            foreignCreator = foreignCreator.value,
        )
        // The progress indicator stays up until restartPreview hides it.
        showProgress()

        // Core content
        viewLifecycleOwner.observe(viewModel.renderDataLive) { renderData ->
            val config = renderData.configData
            // Each render data emission rebuilds the player configuration from the loaded guide
            // plus the format, style and storage arguments.
            renderer.configure(
                PreviewGeneralConfig(
                    coverPicture = renderData.coverPicture,
                    renderableMedia = renderData.renderableMedia,
                    guideTheme = renderData.guideTheme,
                    backgroundMusicUrl = renderData.backgroundMusicUrl,
                    transitions = config.transitionConfig,
                    dividersConfig = config.dividersConfig,
                    previewFormatType = formatType.value,
                    previewStyle = previewStyle.value,
                    storageDirName = outputParentDir.value,
                )
            )
            // Relays the player's positions into elapsedMsLive.
            viewModel.collectPositionChanges(renderer)
            val exportAspect = formatType.value.exportAspect
            val surfaceView =
                requireView().findViewById<ViewStub>(R.id.surfaceStub).inflate() as SurfaceView
            // The width fills the screen and the height follows the export aspect. For example,
            // 1080 px wide at ratio 0.5625 gives 1920 px tall.
            surfaceView.layoutParams.width = resources.displayMetrics.widthPixels
            surfaceView.layoutParams.height =
                (resources.displayMetrics.widthPixels / exportAspect.ratio).toInt()
            // Surface callbacks are only registered here, so the preview cannot start before the
            // player has been configured.
            surfaceView.holder.addCallback(this)
        }
    }

    override fun onDestroyView() {
        // Stops an in-flight load so it posts no render data after the view is gone.
        viewModel.cancelLoadJob()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Handles a surface that was created while paused, because surfaceCreated only starts the
        // preview when already resumed.
        if (surfaceReady) {
            restartPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Timber.d("Surface changed: $width x $height")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        showProgress()
        Timber.d("Surface created")
        val surfaceView = requireView().findViewById<SurfaceView>(R.id.surfaceView)
        // The surface and its size are set before restartPreview, so the thread draws to this
        // surface.
        renderer.surface = surfaceView.holder.surface
        renderer.surfaceWidth = surfaceView.width
        renderer.surfaceHeight = surfaceView.height
        if (isResumed) {
            restartPreview()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        viewModel.cancelLoadJob()
        surfaceReady = false
        Timber.d("Surface destroyed")
        val previewThread = renderer.previewThread
        if (previewThread != null) {
            // Marks the thread for release and frees both sources before interrupting it. The
            // player's start time and current media are reset for the next thread.
            previewThread.playbackState = PlaybackState.RELEASE
            previewThread.released = true
            previewThread.currentSource?.release()
            previewThread.nextSource?.release()
            renderer.startTimeMs = 0L
            renderer.currentMedia = null
            // A failure to interrupt is logged instead of thrown.
            runCatching { previewThread.interrupt() }
                .exceptionOrNull()?.let { Timber.e(it) }
        }
        // The thread is cleared even when none was running, so the next restartPreview creates
        // one.
        renderer.previewThread = null
    }
}
