package app.media.audio

import android.content.Context
import android.net.Uri
import android.os.Handler
import app.endcard.layout.EndCardLayout
import app.endcard.layout.TwoByThreeEndCardLayout
import app.endcard.layout.FourByFiveFullBleedEndCardLayout
import app.endcard.layout.FullBleedNoArtifactsEndCardLayout
import app.endcard.layout.FullBleedSplitEndCardLayout
import app.endcard.layout.EndCardRenderer
import app.endcard.layout.LandscapeEndCardLayout
import app.endcard.layout.PortraitEndCardLayout
import app.files.FileManager
import app.guide.export.ExportStepException
import app.guide.formats.PinFormat
import app.guide.preview2.BasePreviewRenderer
import app.guide.preview2.SlotPair
import app.guide.stamp.VideoAudioStamp
import app.selredex.entity.LocalMediaEntity
import app.guide.model.MediaType as LocalMediaType
import app.media.common.ExportResult
import app.media.common.TrackType
import app.media.preview.PreviewLayoutConfig
import app.preview.renderer.PreviewRenderer
import app.util.getBounds
import app.guide.model2.Step.StepType as ScaleMode
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableMediaSet
import app.preview.model.RenderableEndCard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.channels.Channel
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

/**
 * Renders the configured frames into mp4 files on a background thread and exposes the result as a
 * suspend call. transcode() starts a TranscodeThread whose listener resumes the waiting coroutine.
 * Frames, config, format, loopEnabled, timeScale and similar state are not declared here; they
 * come from BasePreviewRenderer or its scope and are read by the thread while it runs.
 */
class PreviewTranscoder(
    val context: Context,
    val fileManager: FileManager
) : BasePreviewRenderer() {

    /**
     * Non-null while a run is active. transcode() treats it as a busy flag, and run() sets it back
     * to null as its last bookkeeping step, so only one thread runs at a time.
     */
    var transcodeThread: TranscodeThread? = null

    /**
     * A new buffered progress channel is created on every configure. The same channel object is
     * stored in both progressFlow and progressState. With 8192 slots, offer() in the adapter
     * returns false and drops a value only once that many updates are unread.
     */
    override fun configure(config: PreviewGeneralConfig) {
        val progressChannel = Channel<Float>(8192)
        progressFlow = progressChannel
        progressState = progressChannel

        super.configure(config)

        config.findFirstFlaggedMedia()
        // Only the first component of the pair is used. It sets loopEnabled, which decides whether
        // muxers get a second (audio) track and whether any AudioEncoder is created.
        val (flagged, _) = config.findFirstFlaggedMedia()
        loopEnabled = flagged
    }

    /**
     * Bridges TranscodeListener calls to the suspended transcode() coroutine. Progress goes
     * straight to the channel. Completion or error resumes the continuation at most once.
     */
    private class TranscodeCallbackAdapter(
        private val continuation: Continuation<TranscodingResult>,
        private val transcoder: PreviewTranscoder
    ) : TranscodeListener {
        // CancelExportAction resumes with CANCELLED itself, so a later report from the thread is
        // dropped instead of resuming a second time.
        private val resumed = java.util.concurrent.atomic.AtomicBoolean(false)

        override fun onProgress(progress: Float) {
            // Non-suspending send; when progressFlow is null the value is simply not delivered.
            transcoder.progressFlow?.offer(progress)
        }

        override fun onComplete(
            output: List<File>,
            audioRangesInOutputUs: List<VideoAudioStamp>,
            durationUs: Long
        ) {
            // The compare-and-set lets only the first of onComplete/onError resume. Resuming a
            // Kotlin Continuation twice throws IllegalStateException.
            if (!resumed.compareAndSet(false, true)) return
            continuation.resume(
                TranscodingResult(
                    state = ExportResult.Success,
                    outputFiles = output,
                    audioRangesUs = audioRangesInOutputUs,
                    outputTotalDurationUs = durationUs
                )
            )
        }

        override fun onError(throwable: Throwable) {
            if (!resumed.compareAndSet(false, true)) return
            // Only ExportStepException maps to CANCELLED; every other throwable, including the
            // IllegalStateException sent by reportStopped, becomes ERROR. The throwable itself is
            // not passed on.
            continuation.resume(
                if (throwable is ExportStepException)
                    TranscodingResult.CANCELLED
                else
                    TranscodingResult.ERROR)
        }

    }

    /**
     * When no thread exists, a new one is started and the coroutine stays suspended until the
     * adapter resumes it, normally from a main-looper post. When a thread is already set, the call
     * resumes at once with ERROR and leaves the running thread alone.
     */
    suspend fun transcode(): TranscodingResult = suspendCoroutine { continuation ->
        if (transcodeThread == null) {
            val callback = TranscodeCallbackAdapter(continuation, this)
            transcodeThread = TranscodeThread(config, callback)
            transcodeThread!!.start()
        } else continuation.resume(TranscodingResult.ERROR)
    }

    /**
     * Contract between TranscodeThread and its caller. The thread delivers onProgress, onComplete
     * and reportStopped's onError through mainHandler posts, but handleError calls onError
     * directly on the transcoding thread.
     */
    interface TranscodeListener {
        fun onProgress(progress: Float)
        fun onComplete(
            output: List<File>,
            audioRangesInOutputUs: List<VideoAudioStamp>,
            durationUs: Long
        )

        fun onError(throwable: Throwable)
    }

    /**
     * Inner class, so it reads the outer renderer state (frames, config, format, loopEnabled) and
     * can clear the outer transcodeThread when it finishes.
     */
    inner class TranscodeThread(
        private val transcodingConfig: PreviewGeneralConfig,
        val progressCallback: TranscodeListener)
        : Thread() {

        /**
         * Volatile so a write from another thread is seen by the polling loops, which check it
         * together with isAlive and isInterrupted.
         */
        @Volatile
        var cancelled = false
        private var renderer: PreviewRenderer? = null
        private var sourceReader: SampleSource? = null
        private var currentMediaItem: RenderableItem? = null
        /**
         * In Normal mode it is assigned once per run; in Stories mode it is assigned once per
         * item. handleError and the end of run() check isInitialized before releasing it, because
         * an exception can occur before any assignment.
         */
        private lateinit var mediaMuxerMediaTarget: MediaMuxerWrapper
        private var progress = 0f
        /**
         * Duration handed to onComplete. In Normal mode it is overwritten with the muxer's max
         * offset after each frame. In Stories mode it accumulates per item, and skipped items add
         * their durationMs converted to microseconds.
         */
        private var elapsedUs: Long = 0
        private val mainHandler = Handler(context.mainLooper)
        /**
         * Volume ranges on the output timeline. The list object itself is passed to onComplete.
         */
        @Volatile private var audioRangesUs = ArrayList<VideoAudioStamp>()
        var outputFiles = ArrayList<File>()

        /**
         * Every AudioEncoder writes to track 1, while the video pipelines and muxers are given 0
         * in the matching argument position.
         */
        private var trackIndex: Int = 1
        /**
         * Shared by every PreviewRenderer that createRenderer builds. Item loops put a texture in
         * the primary slot before encoding and in the secondary slot once the item finishes; both
         * are released on error and at the end of a Normal run.
         */
        private var renderSurfaces = SlotPair()
        /**
         * One EGL core per thread, shared by all image and video pipelines. It is released last in
         * run().
         */
        private val eglCore = com.otaliastudios.opengl.core.EglCore(flags = 1)

        // Extend last range if possible
        private fun addAudioRange(startTime: Long, endTime: Long, volume: Float) {
            val audioRange = VideoAudioStamp(startTime, endTime, volume)
            val hasBeenMerged = audioRangesUs.lastOrNull()?.let {
                if (it.endTimeUs == startTime && it.volume == volume) {
                    it.endTimeUs = endTime
                    true
                } else false
            } ?: false

            if (!hasBeenMerged)
                audioRangesUs.add(audioRange)
        }

        /**
         * Sums the durations of the frames that come before the first frame equal to item,
         * converted to microseconds. Example: durations of 3000 ms and 2000 ms before it give
         * 5,000,000. If item is not in frames, the sum over all frames is returned.
         */
        private fun offsetBefore(item: RenderableItem): Long {
            var duration: Long = 0

            frames.forEach { media ->
                if (media == item)
                    return duration

                duration += TimeUnit.MILLISECONDS.toMicros(media.durationMs)
            }

            return duration
        }

        /**
         * Silence length is frameCount times frameIntervalMs, in milliseconds, converted to
         * microseconds. Example: 90 frames at 33 ms gives 2970 ms, which is 2,970,000 µs.
         */
        private fun silenceFor(item: RenderableItem): SilentAudioSource {
            return SilentAudioSource(TimeUnit.MILLISECONDS.toMicros(item.frameCount * frameIntervalMs))
        }

        /**
         * Writes durationUs of silence to the audio track of the current muxer after an item, so
         * audio catches up with video.
         */
        private fun padWithSilence(durationUs: Long) {
            Timber.d("Padding with silence - adding $durationUs us")
            // The last argument is false here, where item encoders pass isLastIndex(index).
            val transcoder = AudioEncoder(SilentAudioSource(durationUs), mediaMuxerMediaTarget, trackIndex, false)

            // feed() returns true once all silence is written. Cancellation leaves the loop
            // early.
            while (!transcoder.advancePipeline()) {
                if (cancelled || !isAlive || isInterrupted)
                    break
            }

            transcoder.release()
            // This also releases the renderer and source reader. The next item builds a new
            // renderer through createRenderer anyway.
            releaseResources()
            Timber.d("Padding with silence done - added $durationUs us")
        }

        /**
         * Returns 0.1 when loopEnabled and the entity is missing or has audio, otherwise 0.2.
         * Example: a looped video without audio gets 0.2, and a looped image with no entity gets
         * 0.1.
         */
        private fun volumeFor(entity: LocalMediaEntity?): Float {
            return if (loopEnabled && (entity == null || entity.hasAudio))
                0.1f
            else
                0.2f
        }

        /**
         * True only for the final frame. With an empty frames list, the comparison is against -1
         * and never matches a valid index.
         */
        private fun isLastIndex(index: Int): Boolean {
            return index == frames.size - 1
        }

        /** Resumes the waiting transcode() when a run stops before its end. */
        private fun reportStopped() {
            // The posted IllegalStateException becomes ERROR in the adapter unless a cancel has
            // already resumed the coroutine.
            mainHandler.post { progressCallback.onError(IllegalStateException("Transcoding stopped")) }
        }

        /**
         * Releases the muxer (if one was created) and both surface textures. The listener is
         * called only when the run was not cancelled, leaving the resume for cancelled runs to the
         * cancel path. The renderer and EGL core are released later, at the end of run().
         */
        private fun handleError(e: Throwable) {
            if (::mediaMuxerMediaTarget.isInitialized) mediaMuxerMediaTarget.releaseMuxer()
            renderSurfaces.primary?.release()
            renderSurfaces.secondary?.release()

            if (!cancelled) {
                progressCallback.onError(e)
            }
        }

        /**
         * Encodes a still item (an image, an item with displayState ordinal 1–3, or an end card)
         * through ImagePipeline. When loopEnabled, it adds an AudioEncoder fed with silence as
         * long as the item. The first frame of the sequence also gets a full first-frame setup.
         */
        private fun transcodeImage(
            index: Int,
            n: RenderableItem
        ) {
            Timber.d("Processing image $n")

            val drawHookEnabled = index == 0

            val silence = silenceFor(n)
            // Must come before ImagePipeline, which takes renderer!! and would throw on null.
            createRenderer()

            val imageTranscoder = ImagePipeline(
                eglCore,
                n,
                renderer!!,
                mediaMuxerMediaTarget,
                0,
                isLastIndex(index),
                timeScale
            )

            val audioTranscoder = if (loopEnabled) {
                AudioEncoder(silence, mediaMuxerMediaTarget, trackIndex, isLastIndex(index))
            } else null

            if (drawHookEnabled) {
                Timber.d("Drawing image thumbnail")

                // Draws the first frame: media, background, overlays and animations
                renderer?.let { hookRenderer ->
                    hookRenderer.currentFrameTime = 0L
                    hookRenderer.mediaItem = n
                    hookRenderer.mediaTransitionRenderer.needsSetup = false
                    hookRenderer.applyRendererConfig()
                    hookRenderer.resizeMediaSlots(1)

                    val mediaItem = hookRenderer.mediaItem as? RenderableMediaItem
                    if (mediaItem != null) {
                        mediaItem.mediaToRenderUri?.let {
                            // path!! throws when the parsed Uri has no path. The exception reaches
                            // the catch in run().
                            hookRenderer.loadPathIntoTexture(Uri.parse(it).path!!)
                        }

                        val mediaDrawable = hookRenderer.mediaRects.first()
                        val mediaProgram = hookRenderer.texture2DPrograms.first()
                        hookRenderer.styleRenderer.applyCoverTransform(hookRenderer.mediaItem!!, mediaDrawable, mediaProgram.textureTransform)

                        val backgroundMedia = hookRenderer.config.coverPicture
                        // The background label lets return@background skip the background when
                        // kenBurnsProgram is null, while the drawLayer, text and animation steps
                        // below still run.
                        run background@{
                            if (backgroundMedia != null) {
                                backgroundMedia.mediaToRenderUri?.let {
                                    val path = Uri.parse(it).path!!
                                    val program = hookRenderer.kenBurnsProgram ?: return@background
                                    hookRenderer.loadPathIntoTexture(path, program)
                                }

                                hookRenderer.mediaRect?.let { drawable ->
                                    hookRenderer.kenBurnsProgram?.textureTransform?.let { transform ->
                                        hookRenderer.styleRenderer.drawBackground(backgroundMedia, ScaleMode.COVER, drawable, transform)
                                    }
                                }
                            }
                        }

                        hookRenderer.styleRenderer.drawLayer(hookRenderer.mediaItem!!, hookRenderer.mediaRects.first().getBounds())

                        // Both animation lists are emptied before filling, so they hold only this
                        // item's text-line and cover animations.
                        hookRenderer.textAnimationRenderer.animationsByText.clear()
                        (hookRenderer.mediaItem as? RenderableMediaItem)?.let { textMedia ->
                            for (animation in hookRenderer.styleRenderer.splitTextLines(textMedia.text)) {
                                hookRenderer.textAnimationRenderer.addAnimations(animation, PreviewAnimationConfig())
                            }
                        }

                        hookRenderer.animationRenderer.animations.clear()
                        hookRenderer.animationRenderer.addAnimations(
                            *hookRenderer.styleRenderer.createCoverAnimations(hookRenderer.mediaItem!!).toTypedArray())

                        hookRenderer.prepareMediaItem(mediaItem)
                    }
                }

                // Checking here advances the audio encoder by one step. If the image pipeline and
                // audio already report done, the method returns at once.
                val imageDone = imageTranscoder.isDone
                val audioFeeder = audioTranscoder?.advancePipeline() ?: true

                if (imageDone && audioFeeder)
                    return

                renderer?.drawMediaFrame(0)
            } else
                renderer?.prepareMediaItem(n)

            // The primary surface slot gets a new texture before encoding. The secondary slot is
            // filled only when both streams finish.
            renderSurfaces.setPrimary(renderer?.renderToNewTexture())

            // This runs at least once and stops on cancellation or interruption; the teardown
            // below runs either way.
            do {
                // Each pass reads the image pipeline's done flag and advances the audio encoder
                // one step. Without audio, only the image flag decides when the loop ends.
                val imageDone = imageTranscoder.isDone
                val audioFeeder = if (audioTranscoder != null)
                    audioTranscoder.advancePipeline()
                else true

                if (imageDone && audioFeeder) {
                    renderSurfaces.setSecondary(renderer?.renderSurfaceTexture())
                    Timber.d("Image processing completed")
                    break
                }
            } while(!cancelled && isAlive && !isInterrupted)

            // Teardown order: the video stage is released then closed, the audio stage is
            // destroyed, then the audio encoder, renderer and reader are released.
            imageTranscoder.videoStage.release()
            imageTranscoder.videoStage.close()
            imageTranscoder.audioStage.destroy()
            audioTranscoder?.release()
            releaseResources()
        }

        /**
         * Same flow as transcodeImage for a RenderableMediaSet, but without the first-frame setup
         * and without setting either render surface slot.
         */
        private fun transcodeProducts(
            index: Int,
            n: RenderableMediaSet
        ) {
            Timber.d("Processing products $n")

            val silence = silenceFor(n)
            createRenderer()

            val imageTranscoder = ImagePipeline(
                eglCore,
                n,
                renderer!!,
                mediaMuxerMediaTarget,
                0,
                isLastIndex(index),
                timeScale
            )

            renderer?.prepareMediaItem(n)

            val audioTranscoder = if (loopEnabled) {
                AudioEncoder(silence, mediaMuxerMediaTarget, trackIndex, isLastIndex(index))
            } else null

            do {
                val imageDone = imageTranscoder.isDone
                val audioFeeder = if (audioTranscoder != null)
                    audioTranscoder.advancePipeline()
                else true

                if (imageDone && audioFeeder) {
                    Timber.d("Products processing completed")
                    break
                }
            } while(!cancelled && isAlive && !isInterrupted)

            imageTranscoder.videoStage.release()
            imageTranscoder.videoStage.close()
            imageTranscoder.audioStage.destroy()
            audioTranscoder?.release()
            releaseResources()
        }

        /**
         * Decodes the source file and re-encodes it through the renderer. When loopEnabled, audio
         * comes from the same source if the local media has audio, otherwise from silence of
         * durationMs. It always returns true; with a null mediaToRenderUri nothing is written.
         * format!! throws when no format is set.
         */
        private fun transcodeVideo(index: Int, mediaItem: RenderableMediaItem): Boolean {
            Timber.d("Processing video $mediaItem")

            if (mediaItem.mediaToRenderUri != null) {
                val silence = SilentAudioSource(TimeUnit.MILLISECONDS.toMicros(mediaItem.durationMs))
                createRenderer()
                // Stored in the field so releaseResources can release it after the loop.
                sourceReader = MediaExtractorSource(
                    context,
                    Uri.parse(mediaItem.mediaToRenderUri!!)
                )

                val videoTranscoder = VideoTrackTranscoder(
                    eglCore,
                    format!!,
                    sourceReader!!,
                    mediaMuxerMediaTarget,
                    0,
                    renderer!!,
                    isLastIndex(index),
                    timeScale
                )

                renderer?.prepareMediaItem(mediaItem)

                val audioTranscoder = if (loopEnabled)
                    if (mediaItem.localMedia?.hasAudio == true)
                        AudioEncoder(sourceReader!!, mediaMuxerMediaTarget, trackIndex, isLastIndex(index))
                    else AudioEncoder(silence, mediaMuxerMediaTarget, trackIndex, isLastIndex(index))
                else null

                val videoDuration = sourceReader!!.getDurationUs()
                renderSurfaces.setPrimary(renderer?.renderToNewTexture())

                do {
                    // Force no more audio to be consumed if video has ended
                    val videoOffset = sourceReader!!.getTrackOffsetUs(TrackType.Audio)
                    val forceAudioStop = videoOffset >= videoDuration

                    if (forceAudioStop) {
                        Timber.d("Forcing audio to end")
                    }

                    // Both encoders advance once per pass. The item ends only when both report
                    // done, or when the thread is cancelled or interrupted.
                    val videoFeeder = videoTranscoder.advancePipeline()
                    val audioFeeder = audioTranscoder?.advancePipeline(forceAudioStop) ?: true

                    if (videoFeeder && audioFeeder) {
                        renderSurfaces.setSecondary(renderer?.renderSurfaceTexture())
                        Timber.d("Video processing completed")
                        break
                    }

                    // Cancellation also ends the loop and returns true, after the same teardown.
                    // Callers detect it through their own cancelled checks.
                } while(!cancelled && isAlive && !isInterrupted)

                // The decoder is stopped before the encoder and decoder are released. The encoder
                // is closed after its release, then the window surface is released.
                videoTranscoder.decoder.stop()
                videoTranscoder.encoder.release()
                videoTranscoder.decoder.release()
                videoTranscoder.encoder.close()

                videoTranscoder.windowSurface.release()
                audioTranscoder?.release()
                releaseResources()
            }

            return true
        }

        /**
         * Stories mode: writes one item to its own mp4 with its own muxer. It returns false when
         * stopped or when a media item has zero width or height; the caller then reports stopped
         * and ends the run.
         */
        private fun transcodeMedia(
            n: RenderableItem,
            index: Int,
            outputName: String
        ): Boolean {
            if (cancelled || !isAlive || isInterrupted)
                return false

            val outputFile =
                fileManager.createFile(childDirName = outputName, extension = "mp4")

            // The file is listed before anything is written, so it appears in outputFiles even if
            // encoding fails.
            outputFiles.add(outputFile)

            // Two tracks (video and audio) are used when loopEnabled, otherwise video only. The
            // length cap is durationFor(fromOffset = true) converted from ms to us.
            mediaMuxerMediaTarget = MediaMuxerWrapper(
                outputFilePath = outputFile.absolutePath,
                trackCount = if (loopEnabled) 2 else 1,
                0,
                durationUs = TimeUnit.MILLISECONDS.toMicros(
                    durationFor(fromOffset = true)),
                progressListener = { value ->
                    mainHandler.post { progressCallback.onProgress(value) }
                }
            )
            // Kept for the crash report message in run().
            currentMediaItem = n

            when (n) {
                is RenderableMediaItem -> {
                    if (n.width == 0 || n.height == 0)
                        return false

                    // Ordinal 0 picks video or image by the local media type, and 1 to 3 always
                    // use the image path. Any other ordinal writes nothing, but the bookkeeping
                    // below still runs.
                    when (n.displayState.ordinal) {
                        0 ->
                            if (n.localMedia?.type == LocalMediaType.Video)
                                transcodeVideo(index, n)
                            else
                                transcodeImage(index, n)

                        1, 2, 3 ->
                            transcodeImage(index, n)
                    }

                    // For each item, elapsedUs grows both here, by the muxer's max offset, and
                    // after the when block, by its max timestamp.
                    elapsedUs += mediaMuxerMediaTarget.getMaxOffsetUs()
                    val startUs = offsetBefore(n)
                    // The range starts at the item's position in the full sequence. Example:
                    // earlier items of 3000 ms and 2000 ms give a start of 5,000,000. A max
                    // timestamp of 4,000,000 then gives an end of 9,000,000.
                    audioRangesUs.add(VideoAudioStamp(startUs, mediaMuxerMediaTarget.getMaxTimestampUs() + startUs, volumeFor(n.localMedia)))
                }

                is RenderableMediaSet -> {
                    transcodeProducts(index, n)

                    elapsedUs += mediaMuxerMediaTarget.getMaxOffsetUs()
                    val startUs = offsetBefore(n)
                    audioRangesUs.add(VideoAudioStamp(startUs, mediaMuxerMediaTarget.getMaxTimestampUs() + startUs, 0.2f))
                }
                is RenderableEndCard -> {
                    transcodeImage(index, n)

                    elapsedUs += mediaMuxerMediaTarget.getMaxOffsetUs()
                    val startUs = offsetBefore(n)
                    audioRangesUs.add(VideoAudioStamp(startUs, mediaMuxerMediaTarget.getMaxTimestampUs() + startUs, 0.2f))
                }
            }

            // Adds the fraction of this file written, the larger of the audio and video times over
            // durationUs. Example: 4,500,000 / 9,000,000 adds 0.5. Float division by a zero
            // duration yields Infinity or NaN rather than throwing.
            progress += max(mediaMuxerMediaTarget.audioTimeUs, mediaMuxerMediaTarget.videoTimeUs).toFloat().div(mediaMuxerMediaTarget.durationUs)
            elapsedUs += mediaMuxerMediaTarget.getMaxTimestampUs()
            // Finishes this item's file before the next item creates a new muxer.
            mediaMuxerMediaTarget.releaseMuxer()
            return true
        }

        /**
         * Thread.run with no Runnable does nothing, so all work follows. Normal mode writes every
         * frame into one file; Stories mode writes one file per item.
         */
        override fun run() {
            super.run()

            progress = 0f
            elapsedUs = 0

            when (transcodingConfig.mode) {
                TranscodeMode.Normal -> {
                    val outputName = transcodingConfig.storageDirName
                    try {
                        val outputFile =
                            fileManager.createFile(childDirName = outputName, extension = "mp4")

                        outputFiles.add(outputFile)

                        mediaMuxerMediaTarget = MediaMuxerWrapper(
                            outputFilePath = outputFile.absolutePath,
                            trackCount = if (loopEnabled) 2 else 1,
                            0,
                            durationUs = TimeUnit.MILLISECONDS.toMicros(
                                durationFor(fromOffset = true)),
                            progressListener = { value ->
                                mainHandler.post { progressCallback.onProgress(value) }
                            }
                        )

                        run merge@{
                            frames.forEachIndexed { index, n ->
                                if (cancelled || !isAlive || isInterrupted) {
                                    outputFiles.forEach { fileManager.deleteQuietly(it) }
                                    reportStopped()
                                    return@merge
                                }

                                currentMediaItem = n

                                when (n) {
                                    is RenderableMediaItem -> {
                                        // Zero-size items are skipped entirely, including
                                        // updateOffsets and padding.
                                        if (n.width == 0 || n.height == 0)
                                            return@forEachIndexed

                                        // The muxer's max offset before the item; the audio range
                                        // runs from it to the offset after the item.
                                        val offsetBefore = mediaMuxerMediaTarget.getMaxOffsetUs()

                                        when (n.displayState.ordinal) {
                                            0 ->
                                                if (n.localMedia?.type == LocalMediaType.Video)
                                                    transcodeVideo(index, n)
                                                else
                                                    transcodeImage(index, n)

                                            1, 2, 3 ->
                                                transcodeImage(index, n)
                                        }

                                        addAudioRange(offsetBefore, mediaMuxerMediaTarget.getMaxOffsetUs(), volumeFor(n.localMedia))
                                    }

                                    is RenderableMediaSet -> {
                                        // Media sets add no audio range in Normal mode.
                                        transcodeProducts(index, n)
                                    }
                                    is RenderableEndCard -> {
                                        val offsetBefore = mediaMuxerMediaTarget.getMaxOffsetUs()
                                        transcodeImage(index, n)
                                        addAudioRange(offsetBefore, mediaMuxerMediaTarget.getMaxOffsetUs(), 0.2f)
                                    }
                                }

                                // Offsets are refreshed after each item, and again after padding,
                                // before getAvDiffUs and getMaxOffsetUs are read.
                                mediaMuxerMediaTarget.updateOffsets()

                                // Pad the audio track with silence when it lags behind the video
                                if (loopEnabled && !isLastIndex(index)) {
                                    val difference = mediaMuxerMediaTarget.getAvDiffUs()

                                    // Padding happens only when the gap exceeds maxDurationMs, and
                                    // never after the last frame.
                                    if (difference > maxDurationMs) {
                                        padWithSilence(difference)
                                        mediaMuxerMediaTarget.updateOffsets()
                                    }
                                }

                                // Overwritten rather than added, so in Normal mode elapsedUs ends
                                // as the muxer's final max offset.
                                elapsedUs = mediaMuxerMediaTarget.getMaxOffsetUs()
                            }

                            // Reached only when the loop finishes without a stop. The file is
                            // finalized and the surfaces are released before the result is posted.
                            mediaMuxerMediaTarget.releaseMuxer()
                            renderSurfaces.primary?.release()
                            renderSurfaces.secondary?.release()
                            mainHandler.post {
                                progressCallback.onComplete(outputFiles, audioRangesUs, elapsedUs)
                            }
                        }
                    } catch (e: Exception) {
                        // Records the cancelled flag and current item with the exception, then
                        // releases and reports through handleError.
                        FirebaseCrashlytics.getInstance().recordException(Exception("Failed to transcode preview to file for media, cancelled=$cancelled, currentlyProcessedMedia=$currentMediaItem", e))
                        handleError(e)
                    }
                }

                TranscodeMode.Stories -> {
                    val outputName = transcodingConfig.storageDirName
                    run individual@{
                        try {
                            // With exactly one candidate, only that frame gets a file; earlier
                            // frames only advance elapsedUs. Example: frames of 3000, 2000 and
                            // 4000 ms with the third as the candidate give elapsedUs 5,000,000
                            // before it is encoded. Otherwise every frame gets its own file.
                            val candidateMedia = selectFrames()

                            val singleMedia = if (candidateMedia.size == 1)
                                candidateMedia.firstOrNull()
                            else null

                            frames.forEachIndexed { index, media ->
                                if (singleMedia == null || media == singleMedia) {
                                    // A false result means either a stop or a zero-size media
                                    // item; both end the run without onComplete.
                                    if (!transcodeMedia(media, index, outputName)) {
                                        reportStopped()
                                        return@individual
                                    }
                                } else {
                                    elapsedUs += TimeUnit.MILLISECONDS.toMicros(media.durationMs)
                                }
                            }

                            mainHandler.post {
                                progressCallback.onComplete(outputFiles, audioRangesUs, elapsedUs)
                            }
                        } catch (e: Exception) {
                            // Stories exceptions go to handleError without a Crashlytics record.
                            handleError(e)
                        }
                    }
                }
            }

            // Runs after either mode: releases the muxer if one exists, clears the outer thread
            // reference so transcode() can start again, releases the renderer and reader, and
            // releases the EGL core last.
            if (::mediaMuxerMediaTarget.isInitialized) mediaMuxerMediaTarget.releaseMuxer()
            transcodeThread = null
            releaseResources()
            eglCore.release()
        }

        /**
         * Picks a layout config and end-card layout from the export aspect and
         * previewStyle.ordinal. Example: ASPECT_4_BY_5 with ordinal 2 gives
         * FourByFiveFullBleedEndCardLayout, and any other ordinal gives EndCardRenderer. A null
         * format falls to the last branch, where ordinal 2 gives PortraitEndCardLayout.
         */
        private fun createRenderer() {
            val previewStyle = config.previewStyle
            val exportAspect = format?.exportAspect

            val newRenderer = when (exportAspect) {
                PinFormat.ASPECT_4_BY_5 -> {
                    val layoutConfig = PreviewLayoutConfig.variantFor(previewStyle)
                    val layout = when (previewStyle.ordinal) {
                        0 -> EndCardRenderer()
                        2 -> FourByFiveFullBleedEndCardLayout()
                        else -> EndCardRenderer()
                    }
                    PreviewRenderer(context, layoutConfig, layout, renderSurfaces)
                }
                PinFormat.ASPECT_16_BY_9 -> {
                    val layoutConfig = PreviewLayoutConfig.defaultFor(config.previewStyle)
                    PreviewRenderer(context, layoutConfig, EndCardLayout(), renderSurfaces)
                }
                PinFormat.ASPECT_2_BY_3 -> {
                    val layoutConfig = PreviewLayoutConfig.compactFor(previewStyle)
                    val layout = when (previewStyle.ordinal) {
                        0 -> TwoByThreeEndCardLayout()
                        else -> TwoByThreeEndCardLayout()
                    }
                    PreviewRenderer(context, layoutConfig, layout, renderSurfaces)
                }
                else -> {
                    val layoutConfig = PreviewLayoutConfig.alternateFor(previewStyle)
                    val layout = when (previewStyle.ordinal) {
                        0 -> PortraitEndCardLayout()
                        1 -> LandscapeEndCardLayout()
                        3 -> FullBleedNoArtifactsEndCardLayout()
                        4 -> FullBleedSplitEndCardLayout()
                        else -> PortraitEndCardLayout()
                    }
                    PreviewRenderer(context, layoutConfig, layout, renderSurfaces)
                }
            }

            // The field is assigned before setup so the later calls reach the new renderer.
            // Transitions are off when format is null, and the theme is applied only when
            // mediaType is set.
            renderer = newRenderer
            newRenderer.setConfig(config)
            renderer?.transitionsEnabled = format?.transitionsEnabled == true
            mediaType?.also {
                renderer?.setTheme(it.toDbEntity())
            }
            renderer?.setSurfaceResolution(config.previewSize)
        }

        /**
         * The renderer is released and nulled. sourceReader is released but keeps its reference
         * until transcodeVideo assigns a new one.
         */
        private fun releaseResources() {
            renderer?.release()
            renderer = null
            sourceReader?.release()
        }
    }
}
