/*
 * Runs downscaling and voice-over mixing as Mp4Composer jobs and bridges each job's listener
 * callbacks into a suspend call through suspendCoroutine, so the caller stays suspended until the
 * job reports. Each started job's output path goes into pendingPaths before it starts, and the
 * composer goes into processingTasks. The job's listener (EditCallback for downscaling,
 * CropCallback for audio mixing) later resumes the continuation with Success, Failed or Cancelled.
 * On failure or cancellation the listener also deletes the partial output file, and each outcome
 * removes the path from pendingPaths. Checks that fail before a job is built resume with FAILED or
 * NO_OP at once, and no listener is involved.
 */
package app.video.ffmpeg

import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLES20
import android.util.Size
import app.files.FileManager
import app.glide.ImageProcessor
import app.guide.model.ImageTransform
import app.guide.stamp.VideoAudioStamp
import app.video.ffmpeg.VideoProcessor.ProcessState
import app.video.ffmpeg.VideoProcessor.VideoProcessorResult
import app.gif.render.BitmapRenderer
import app.gif.render.GifRenderer
import java.io.File
import com.daasuu.mp4compose.FillMode
import com.daasuu.mp4compose.FillModeCustomItem
import com.daasuu.mp4compose.composer.Mp4Composer
import com.daasuu.mp4compose.filter.GlFilter
import com.daasuu.mp4compose.filter.GlFilterGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Handles downscaleVideo and addAudioTrack with Mp4Composer jobs and passes every other operation to
 * defaultProcessor unchanged.
 */
class RoutingVideoProcessor(
    private val videoUtils: app.video.ffmpeg.VideoMetadataReader,
    private val defaultProcessor: VideoProcessor,
    private val fileManager: FileManager,
    private val imageProcessor: ImageProcessor,
) : VideoProcessor() {

    /**
     * Output paths of jobs that have been set up but have not yet reported; each path is added
     * before its composer starts and removed by that job's listener.
     */
    private val pendingPaths = mutableListOf<String>()
    /**
     * Every composer started here, kept so cancel can reach it; entries are only dropped when
     * cancel clears the whole list.
     */
    private val processingTasks = mutableListOf<Mp4Composer>()

    /**
     * The continuation is resumed exactly once. Early exits resume it directly with FAILED or
     * NO_OP; after a job is started, only EditCallback resumes it, so this call stays suspended
     * until the composer reports.
     */
    override suspend fun downscaleVideo(inputUri: Uri, targetSize: Size, fileName: String, progressCallback: ((Float) -> Unit)?): VideoProcessorResult = suspendCoroutine { cont ->
        val outputPath = fileManager.createFilesDirFile(subDirPath = fileName)

        // Without metadata the size cannot be judged, so the call fails before any path or job is
        // registered.
        val metadata = videoUtils.readMetadata(inputUri)
        metadata ?: run {
            cont.resume(VideoProcessorResult.FAILED)
            return@suspendCoroutine
        }

        // Skips work when the video is within the size limit and its path is either null or needs
        // no re-encoding; for example, a small video with a null path returns NO_OP.
        if (!metadata.exceedsMaxSize() && inputUri.path.let { it == null || !it.requiresReencoding() }) {
            // Reports full progress even for the skip, so callers see the operation as finished.
            progressCallback?.invoke(1f)
            cont.resume(VideoProcessorResult.NO_OP)
            return@suspendCoroutine
        }

        // The size passed to the composer comes from the metadata scaled against the requested
        // target.
        val size = metadata.scaleToFit(targetSize)
        // Registered before the listener exists, so every listener outcome finds the path to
        // remove.
        pendingPaths += outputPath.absolutePath
        val vidProcessor = Mp4Composer(
            inputUri.path.orEmpty(),
            outputPath.absolutePath
        )
        // Mp4Composer's fit mode keeps the aspect ratio inside the given size.
        vidProcessor.fillMode(FillMode.PRESERVE_ASPECT_FIT)
        vidProcessor.size(size.width, size.height)

        // The listener gets this instance so it can update pendingPaths, and the output file so it
        // can delete it on failure or cancellation.
        vidProcessor.listener(EditCallback(
            cont,
            outputPath,
            this,
            fileName,
            inputUri,
            targetSize,
            progressCallback
        ))
        // Tracked before starting, so a cancel issued while the job runs can stop it.
        processingTasks += vidProcessor
        // Start the composer unless it is already running
        if (!vidProcessor.isStarted()) {
            vidProcessor.start()
        }
    }

    override suspend fun trimVideo(editOperation: EditOperation, progressCallback: ((Float) -> Unit)?): VideoProcessorResult = defaultProcessor.trimVideo(editOperation, progressCallback)

    override suspend fun concatenateVideos(editOperations: List<EditOperation>, progressCallback: ((Float) -> Unit)?): VideoProcessorResult = defaultProcessor.concatenateVideos(editOperations, progressCallback)

    override suspend fun addBackgroundMusic(editOperation: EditOperation, videoStamps: List<VideoAudioStamp>, progressCallback: ((Float) -> Unit)?): VideoProcessorResult = defaultProcessor.addBackgroundMusic(editOperation, videoStamps, progressCallback)

    override suspend fun processVideo(editOperation: EditOperation, progressCallback: ((Float) -> Unit)?): VideoProcessorResult = defaultProcessor.processVideo(editOperation, progressCallback)

    override suspend fun addContinuousAudioToVideos(videos: List<Uri>, audio: Uri, expectedDurationUs: Long, audioStamps: List<VideoAudioStamp>, outputFileName: String, onProgress: (Float) -> Unit): VideoProcessorResult = defaultProcessor.addContinuousAudioToVideos(
        videos,
        audio,
        expectedDurationUs,
        audioStamps,
        outputFileName,
        onProgress
    )

    /**
     * Cancels the delegate first, then each tracked composer. Entries in pendingPaths are left for
     * the job listeners to remove when they report cancellation.
     */
    override fun cancel() {
        defaultProcessor.cancel()
        processingTasks
            .onEach { it.cancel() }
        processingTasks.clear()
    }

    @Throws(RuntimeException::class)
    override fun createOutputFile(outputFile: File, index: Int): File = defaultProcessor.createOutputFile(outputFile, index)

    override suspend fun resampleAudio(input: File, output: File, isMono: Boolean, isStereo: Boolean): VideoProcessorResult = defaultProcessor.resampleAudio(input, output, isMono, isStereo)

    override suspend fun checkMediaIntegrity(path: String): VideoProcessorResult = defaultProcessor.checkMediaIntegrity(path)

    override fun extractThumbnail(videoUri: Uri, timeUs: Long, imageTransform: ImageTransform?, useTempDir: Boolean, prefix: String, storageDirName: String): Uri? = defaultProcessor.extractThumbnail(
        videoUri,
        timeUs,
        imageTransform,
        useTempDir,
        prefix,
        storageDirName
    )
    /**
     * Carries the request context for loading an overlay. renderOverlay asks the outer
     * imageProcessor to apply the operation's filter and returns the resulting bitmap, or null.
     */
    private class OverlayBitmapLoader(
        private val overlayId: Int,
        private val cont: Continuation<VideoProcessorResult>,
        private val self: RoutingVideoProcessor,
        private val editOperation: EditOperation,
        private val progressCallback: ((Float) -> Unit)?,
    ) {
        fun renderOverlay(): Bitmap? {
            return self.imageProcessor.applyFilter(editOperation.filter)
        }
    }

    /**
     * Builds a single composer job that trims, changes speed, mutes, sets frame rates, draws the
     * overlay and stickers, swaps in the voice-over audio and crops through a custom fill. A
     * missing duration or display size fails at once. Otherwise CropCallback resumes the
     * continuation when the job ends.
     */
    override suspend fun addAudioTrack(editOperation: EditOperation, fileName: String, progressCallback: ((Float) -> Unit)?): VideoProcessorResult = suspendCoroutine { cont ->
        timber.log.Timber.d("[NATIVE] processing video :${editOperation.inputUri} that has voiceOver: ${editOperation.voiceOverUri}")
        val inputUri = editOperation.inputUri
        // A null computed duration ends the call with FAILED, because the composer's duration
        // cannot be set without it.
        val trimDuration =
            editOperation.computedDurationMs
                ?: run {
                    cont.resume(VideoProcessorResult.FAILED)
                    return@suspendCoroutine
                }

        val originalUri = editOperation.inputUri
        // The display size provides the raw width and height that the crop region is computed
        // against.
        val displaySize = videoUtils.getDisplaySize(originalUri)

        if (displaySize == null) {
            cont.resume(VideoProcessorResult.FAILED)
            return@suspendCoroutine
        }

        val (rawWidth, rawHeight) = displaySize
        val crop = CropRegion.create(editOperation.translation, rawWidth, rawHeight, editOperation.doNotCrop)
        timber.log.Timber.d("Crop data for ${editOperation.inputUri}:, $crop")

        // Registered before the job is built, so the listener can always remove it.
        pendingPaths += editOperation.outputPath

        val overlayId = editOperation.filter.filterRes
        // An overlay is drawn only when the filter resource id is positive; zero or a negative id
        // means no overlay bitmap.
        val overlayBitmap = if (overlayId > 0) {
            val overlay = OverlayBitmapLoader(overlayId, cont, this, editOperation, progressCallback)
            overlay.renderOverlay()
        } else null
        val videoFilters = editOperation.stickers
        val builderFilters = mutableListOf<GlFilter>()
        // The bitmap is handed to a BitmapRenderer and wrapped in a FrameRenderer so it can take
        // part in the composer's GL filter chain.
        overlayBitmap?.let { bitmap ->
            val renderer = BitmapRenderer(GLES20.GL_TEXTURE_2D)
            renderer.pendingBitmap.set(bitmap)
            builderFilters.add(FrameRenderer(renderer))
        }
        // Stickers are drawn by one GifRenderer, which is added after the overlay so it renders
        // above it.
        if (videoFilters.isNotEmpty()) {
            GifRenderer(GLES20.GL_TEXTURE_2D, videoFilters).let { renderer ->
                builderFilters.add(FrameRenderer(renderer))
            }
        }

        // The list holds the overlay bitmap first, then stickers. With none a plain GlFilter is
        // used, one is used as is, and several go into a single GlFilterGroup.
        val filter = when (builderFilters.size) {
            0 -> GlFilter()
            1 -> builderFilters.single()
            else -> GlFilterGroup(builderFilters)
        }

        val vidProcessor = Mp4Composer(
            inputUri.path.orEmpty(),
            editOperation.outputPath
        )
        // Replaced by CUSTOM further down once the custom fill is set; only the last assignment
        // reaches the job.
        vidProcessor.fillMode(FillMode.PRESERVE_ASPECT_CROP)

        // Speed scales playback time, and the duration is the computed trim length.
        vidProcessor.timeScale(editOperation.speed)
        vidProcessor.durationMs(trimDuration)
        vidProcessor.mute(editOperation.mute)
        // The frame rate is capped at 60, and the output rate comes from the edit operation.
        vidProcessor.maxFrameRate(60)
        vidProcessor.frameRate(editOperation.outputFps)
        vidProcessor.filter(filter)
        // A null voice-over path is passed through as is when the operation has no voice-over.
        vidProcessor.audioPath(editOperation.voiceOverUri?.path)
        vidProcessor.listener(CropCallback(
            editOperation, cont, this, progressCallback
        ))

        val trimStartMs = editOperation.startTimestampMs
        val trimEndMs = editOperation.endTimestampMs
        // Trimming applies only when both timestamps are present; if either one is null, trim is
        // not called.
        if (trimStartMs != null && trimEndMs != null) {
            vidProcessor.trim(trimStartMs, trimEndMs)
        }

        // Without a translation, the flip keeps its default.
        editOperation.translation?.let {
            vidProcessor.flipHorizontal(it.flip)
        }
        // This adjusted crop is the single source for both the output size and the custom fill
        // rectangle below.
        val outputCrop = crop.withEvenSize()
        vidProcessor.size(outputCrop.width, outputCrop.height)
        // Scale falls back to 1f without a translation. The offset and size come from the same
        // adjusted crop that set the size, so the two match.
        vidProcessor.customFillMode(FillModeCustomItem(
            editOperation.translation?.scale ?: 1f,
            0f,
            outputCrop.left.toFloat(),
            outputCrop.top.toFloat(),
            outputCrop.width.toFloat(),
            outputCrop.height.toFloat()
        ))
        // Must come after customFillMode so the custom rectangle is the fill that takes effect.
        vidProcessor.fillMode(FillMode.CUSTOM)

        processingTasks += vidProcessor
        // Start the composer unless it is already running
        if (!vidProcessor.isStarted()) {
            vidProcessor.start()
        }
    }

    /**
     * Ends a voice-over job. Each callback except onProgress resumes the continuation once:
     * onCompleted with the output path, onFailed with FAILED and onCanceled with CANCELLED. The
     * failure and cancellation paths also delete the partial output.
     */
    private class CropCallback(
        private val editOperation: EditOperation,
        private val cont: Continuation<VideoProcessorResult>,
        private val self: RoutingVideoProcessor,
        private val progressCallback: ((Float) -> Unit)?,
    ) : Mp4Composer.Listener {
        override fun onCompleted() {
            // The success result carries the single output path that the job wrote.
            cont.resume(VideoProcessorResult(ProcessState.Success, listOf(editOperation.outputPath)))
            self.pendingPaths -= editOperation.outputPath
            timber.log.Timber.d("onCompleted()")
        }

        override fun onProgress(progress: Double) {
            // Progress is forwarded as reported by the composer, converted to Float.
            progressCallback?.invoke((progress).toFloat())
            timber.log.Timber.d("Media processing progress $progress")
        }

        /**
         * Logs to Timber and reports to Crashlytics with the input URI, then removes the path and
         * deletes the output before resuming, so the caller never sees a partial file.
         */
        override fun onFailed(exception: Exception) {
            exception.alsoReport {
                timber.log.Timber.e(exception)
                val message = "Native processing for media ${editOperation.inputUri} failed"
                FirebaseCrashlytics.getInstance().log(message)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            self.run {
                pendingPaths -= editOperation.outputPath
            }
            File(editOperation.outputPath).delete()
            cont.resume(VideoProcessorResult.FAILED)
        }

        /**
         * Deletes the unfinished output so a cancelled job leaves no file behind.
         */
        override fun onCanceled() {
            File(editOperation.outputPath).delete()
            self.pendingPaths -= editOperation.outputPath
            cont.resume(VideoProcessorResult.CANCELLED)
        }
    }

    /**
     * The same listener logic as CropCallback, but for downscale jobs, whose output is a File
     * resolved in the files directory rather than a path string.
     */
    private class EditCallback(
        private val cont: Continuation<VideoProcessorResult>,
        private val outputFile: File,
        private val self: RoutingVideoProcessor,
        fileName: String,
        private val uri: Uri,
        targetSize: Size,
        private val progressCallback: ((Float) -> Unit)?,
    ) : Mp4Composer.Listener {
        override fun onCompleted() {
            cont.resume(VideoProcessorResult(ProcessState.Success, listOf(outputFile.absolutePath)))
            self.pendingPaths -= outputFile.absolutePath
            timber.log.Timber.d("onCompleted()")
        }

        override fun onProgress(progress: Double) {
            progressCallback?.invoke((progress).toFloat())
            timber.log.Timber.d("Media processing progress $progress")
        }

        /**
         * The Crashlytics message names the input URI, so the failed source can be identified.
         */
        override fun onFailed(exception: Exception) {
            exception.alsoReport {
                timber.log.Timber.e(exception)
                val message = "Native processing for media $uri failed"
                FirebaseCrashlytics.getInstance().log(message)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            self.run {
                pendingPaths -= outputFile.absolutePath
            }
            outputFile.delete()
            cont.resume(VideoProcessorResult.FAILED)
        }

        override fun onCanceled() {
            outputFile.delete()
            self.pendingPaths -= outputFile.absolutePath
            cont.resume(VideoProcessorResult.CANCELLED)
        }
    }

    companion object
}

/**
 * Runs the given reporting of this exception.
 */
private inline fun Exception.alsoReport(report: () -> Unit) = report()
