/*
 * Turns a draft's media into edited, verified and uploaded files in one background job, and also
 * offers one-off helpers for splitting, downscaling, image-to-video conversion, background music
 * and saving bitmaps. A run starts with cancelAllProcessing and resetChannel, then launches a job
 * that collects the items, filters them, edits each item that needs it and marks it ToVerify. It
 * then verifies every ToVerify item, marking it ToUpload or IntegrityFailed, and in Full mode
 * uploads the ToUpload items, marking them UpToDate. The job reports its outcome as one
 * ProcessingState sent on processingChannel. The job and the caller share processingJob,
 * currentItem and the progress fields. Several helpers retry once with VideoProcessors.fallback()
 * when the first processor returns Failed.
 */
package app.media.processing

import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.pelsarex.repository.PelsaRexRepository
import app.files.FileManager
import app.edit.filter.FilterType
import app.glide.ImageProcessor
import app.guide.model.ImageTransform
import app.guide.model.MediaType
import app.guide.model2.MediaLabel
import app.guide.repository.GuideRepository
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState
import app.selredex.entity.stickers
import app.guide.stamp.VideoAudioStamp
import app.network.graphql.FileUploader
import app.places.data.AttributedBitmap
import app.util.hasMultiple
import app.util.isSingle
import app.video.ffmpeg.EditOperation
import app.video.ffmpeg.FFMpegVideoProcessor
import app.video.ffmpeg.ProcessResult
import app.video.ffmpeg.RoutingVideoProcessor
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoProcessor
import app.video.ffmpeg.VideoProcessors
import app.video.ffmpeg.VideoSizeLimits
import app.video.ffmpeg.VideoThumbnailExtractor
import app.video.ffmpeg.VideoTransformation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.io.File
import java.util.EnumSet

/**
 * Holds mutable state for one run at a time. Each scheduling call cancels the previous job, so a
 * new run replaces the old one rather than running beside it.
 */
@Suppress("NewApi")
class MediaProcessor(
    private val selreDexRepository: GuideRepository,
    private val pelsaRexRepository: PelsaRexRepository,
    private val videoUtils: VideoMetadataReader,
    private val thumbnailExtractor: VideoThumbnailExtractor,
    private val fileUploader: FileUploader,
    private val fileManager: FileManager,
    private val imageProcessor: ImageProcessor
) : KoinComponent {

    /**
     * This is null when no job is scheduled. cancelProcessing clears it, and the schedule methods
     * launch a new job only while it is null.
     */
    @Volatile
    var processingJob: Job? = null
    /**
     * Each schedule call replaces this with a fresh channel of capacity 8192, so the single send
     * at the end of a job does not wait for a collector.
     */
    var processingChannel: Channel<ProcessingState>? = null
    /**
     * This is the receive side of the same channel object as processingChannel. cancelProcessing
     * sets it to null, and resetChannel points it at the new channel.
     */
    var processingStateFlow: ReceiveChannel<ProcessingState>? = null
    /**
     * It is reset to 0 at the start of each scheduleMediaToProcess run.
     */
    var elapsedMs = 0L
    /**
     * It is filled just before uploading, from the ToUpload media of all collected items.
     */
    var uploadSizeBytes = 0L
    /**
     * This is the scale for progress callbacks: 40 in Full mode, and 100 for processing-only and
     * single-video runs. A callback fraction of 0.5 with a scale of 40 gives 20.
     */
    var totalProgress = 0
    /**
     * scheduleSingleVideoToProcess sets it to 100, and prepareImageProcessing updates it from the
     * image-to-video progress.
     */
    var currentProgress = 0
    /**
     * This is the last item being processed, or the last item that failed verification or upload.
     * currentState reads it to fill the page type and index of a Failed state.
     */
    var currentItem: MediaIndexed? = null

    /**
     * This serializes cancelProcessing, so two concurrent cancels cannot interleave the clear,
     * join and close steps.
     */
    private val processingMutex = Mutex()

    /**
     * Two lazily injected processors. Reading .value in cancelAllProcessing creates a processor if
     * it was never used before, so both exist once a cancel has run.
     */
    val processors: List<Lazy<VideoProcessor>> = listOf(
        inject(named("ffmpeg")),
        inject(named("native"))
    )

    /**
     * Filters media items to only those within the max duration limit.
     * Sets the zoom (duration) on each media entity as a side effect.
     */
    private fun filterWithinMaxLength(items: List<MediaIndexed>): List<MediaIndexed> {
        // Writes the zoom of every media from getDuration, including media of items that are then
        // dropped. It keeps an item when the sum of its zoom values is at most the first media's
        // maxDurationSeconds × 1000. For example, zoom values of 20000 and 35000 sum to 55000,
        // which is kept under a limit of 60 (60000).
        return items.filter { v ->
            v.media.forEach { file -> file.zoom = videoUtils.getDuration(file, false) }
            val mediaDurationMs = v.media.map { file -> file.zoom }.sum()
            mediaDurationMs <= v.media[0].maxDurationSeconds * 1000
        }
    }

    /**
     * Counts only ToUpload media and reads each one's edited URI, or its original URI when there
     * is no edited one. A content URI is sized through the OpenableColumns.SIZE column and a file
     * URI through File.length. Any other scheme, a missing value or an exception adds 0 to the
     * total.
     */
    private fun totalUploadBytes(media: List<LocalMediaEntity>): Long {
        return media.filter {
            it.state == MediaProcessingState.ToUpload
        }.sumOf { entity ->
            val uri = Uri.parse(if (entity.localEditedFileUri == null) entity.localOriginalFileUri else entity.localEditedFileUri)

            val size: Long? = try {
                when {
                    // The scheme is matched by the start of the URI string, not by uri.scheme.
                    uri.toString().startsWith("content") -> {
                        // Content URI handling
                        val cursor = fileManager.context.contentResolver.query(uri, null, null, null, null)
                        // use closes the cursor after reading. When query returns null, the safe
                        // calls make the size null, which counts as 0.
                        cursor.use {
                            val sizeIndex = it?.getColumnIndex(OpenableColumns.SIZE)
                            it?.moveToFirst()
                            if (sizeIndex != null) {
                                timber.log.Timber.d("Column index: $sizeIndex")
                                it?.getLong(sizeIndex)
                            } else null
                        }
                    }
                    uri.toString().startsWith("file") -> {
                        // File URI handling
                        uri.path?.let { File(it).length() }
                    }
                    else -> null
                }
            } catch (e: Exception) {
                timber.log.Timber.d("Error getting file size for uri $uri")
                null
            }
            // An unknown size counts as zero, so the total is a lower bound when some sizes cannot
            // be read.
            size ?: 0L
        }
    }

    /**
     * Only the first media is inspected for its type, after isSingle has been checked on the list.
     */
    private fun isSingleImage(item: MediaIndexed): Boolean {
        return item.media.isSingle() && item.media.firstOrNull()?.type == MediaType.Image
    }

    /**
     * It looks at the hasVoiceOver flag and not at voiceOverUri, although the voice-over path
     * later reads voiceOverUri with !!.
     */
    private fun hasSingleVoiceOver(item: MediaIndexed): Boolean {
        return item.media.isSingle() && item.media.firstOrNull()?.hasVoiceOver == true
    }

    /**
     * Only the first media decides for the whole item. Because && binds tighter than ||, this
     * reads as (original URI set AND the state needs processing) OR (the state was processed AND
     * the edited file is gone). A null state makes the first part false through the ?: false.
     */
    private fun needsProcessing(item: MediaIndexed): Boolean {
        return (item.media.firstOrNull()?.localOriginalFileUri != null) && item.media.firstOrNull()?.state?.needsProcessing() ?: false ||
                // Processed before, but the processed file is gone
                (item.media.firstOrNull()?.state?.wasProcessed() == true && item.media.firstOrNull()?.fileExists() == false)

    }

    /**
     * This is true for any multi-media item whatever its types, or for a single Video. Single
     * images are caught earlier by the when in scheduleMediaToProcess.
     */
    private fun isVideoBatch(item: MediaIndexed): Boolean {
        return item.media.hasMultiple() || item.media.firstOrNull()?.type == MediaType.Video
    }

    /**
     * A media with no edited URI counts as existing, so only a recorded but deleted edit counts as
     * missing. toFile accepts only file-scheme URIs.
     */
    private fun LocalMediaEntity.fileExists(): Boolean {
        val localFileUri = this.localEditedFileUri ?: return true
        val file = localFileUri.toUri().toFile()
        return file.exists()

    }


    /**
     * Resets the processing channel for new operations
     */
    fun resetChannel() {

        // The old channel is closed first, so a collector still reading it finishes instead of
        // waiting forever.
        processingChannel?.close()
        processingStateFlow = null
        processingChannel  = Channel<ProcessingState>(8192)
        processingStateFlow  = processingChannel
    }

    /**
     * Re-encodes the audio of a local video when its sample rate is not 48 kHz or it is not stereo.
     */
    suspend fun resampleAudioIfNeeded(uri: Uri) {
        // Content URIs and other non-file schemes are left untouched, because the result is
        // written beside the input's path.
        if (uri.scheme != "file") return
        val path = uri.path ?: return
        val inputFile = File(path)
        val metadata = videoUtils.readMetadata(uri) ?: return
        // Work proceeds only when the video has audio and the sample rate is not 48000 or the
        // channel count is not 2. For example, 44100 Hz stereo asks for resampling only, and 48000
        // Hz mono asks for channel conversion only.
        if (!(metadata.hasAudio() && metadata.audioSampleRate != 48000) && !(metadata.hasAudio() && metadata.audioChannelCount != 2)) {
            return
        }
        // The output goes in the input's directory with the suffix _resampled.mp4. A null parent
        // falls back to an empty parent string.
        val outputFile = File(inputFile.parent ?: "", inputFile.nameWithoutExtension + "_resampled.mp4")
        val processor = VideoProcessors.createFor(EnumSet.of(VideoTransformation.ModifyAudio))
        val result = processor.resampleAudio(
            inputFile,
            outputFile,
            metadata.hasAudio() && metadata.audioSampleRate != 48000,
            metadata.hasAudio() && metadata.audioChannelCount != 2
        )
        when (result.processState) {
            // On success the output is renamed onto the input's file, so callers keep using the
            // same URI.
            VideoProcessor.ProcessState.Success -> fileManager.renameFile(outputFile, inputFile)
            // A failed output is deleted. Any other state leaves the output file where it is.
            VideoProcessor.ProcessState.Failed -> fileManager.deleteQuietly(outputFile)
            else -> Unit
        }
    }


    /**
     * Processes a media based on provided editing operations.
     */
    suspend fun processMedia(
        processor: VideoProcessor,
        media: List<LocalMediaEntity>,
        outputPath: String,
        outputParentDir: String,
        onTotalProgress: (Float) -> Unit,
    ): ProcessResult {
        // Several media are concatenated with one EditOperation each. A single media goes through
        // addAudioTrack with one of three operations, chosen in order: already processed,
        // boomerang, or a plain edit.
        timber.log.Timber.d("Processing video $media")
        return if (media.hasMultiple()) {
            processor.concatenateVideos(media.map {
                // Each clip reads its processed file when it has one, and its original otherwise.
                val videoFile = it.localProcessedFileUri ?: it.localOriginalFileUri
                EditOperation(
                    inputUri = Uri.parse(videoFile),
                    outputPath = outputPath,
                    translation = if (it.type == MediaType.Image && it.localProcessedFileUri?.endsWith("mp4") == true) null else it.translation,
                    speed = if (it.type == MediaType.Image) 1f else it.videoSpeed,
                    computedDurationMs = it.zoom,
                    startTimestampMs = it.trimStartMs,
                    endTimestampMs = it.trimEndMs,
                    mute = it.isSilent,
                    voiceOverUri = it.voiceOverUri?.let { uri -> Uri.parse(uri) },
                    filter = it.filter,
                    stickers = it.stickers(),
                    boomerang = it.boomerang,
                    outputFps = it.outputFps
                )
            }, onTotalProgress)
        } else {
            val videoFile = media.first()
            val inputUri = Uri.parse(videoFile.localProcessedFileUri ?: videoFile.localOriginalFileUri)
            val operation = when {
                // A media that already has a processed file gets no trim window, since its start
                // and end timestamps are null. Its other edits still apply.
                videoFile.localProcessedFileUri != null -> EditOperation(
                    inputUri = inputUri,
                    outputPath = outputPath,
                    translation = videoFile.translation,
                    speed = videoFile.videoSpeed,
                    computedDurationMs = videoFile.zoom,
                    startTimestampMs = null,
                    endTimestampMs = null,
                    mute = videoFile.isSilent,
                    voiceOverUri = videoFile.voiceOverUri?.let { Uri.parse(it) },
                    filter = videoFile.filter,
                    stickers = videoFile.stickers(),
                    outputFps = videoFile.outputFps
                )
                // A boomerang without a processed file is muted, runs at speed 1 and has no
                // translation, voice-over, filter or stickers. It keeps only the trim window.
                videoFile.boomerang -> EditOperation(
                    inputUri = inputUri,
                    outputPath = outputPath,
                    translation = null,
                    speed = 1f,
                    computedDurationMs = videoFile.zoom,
                    startTimestampMs = videoFile.trimStartMs,
                    endTimestampMs = videoFile.trimEndMs,
                    mute = true,
                    voiceOverUri = null,
                    boomerang = true
                )
                else -> EditOperation(
                    inputUri = inputUri,
                    outputPath = outputPath,
                    translation = videoFile.translation,
                    speed = videoFile.videoSpeed,
                    computedDurationMs = videoFile.zoom,
                    startTimestampMs = videoFile.trimStartMs,
                    endTimestampMs = videoFile.trimEndMs,
                    mute = videoFile.isSilent,
                    voiceOverUri = videoFile.voiceOverUri?.let { Uri.parse(it) },
                    filter = videoFile.filter,
                    stickers = videoFile.stickers(),
                    outputFps = videoFile.outputFps
                )
            }
            // The single-media path always goes through addAudioTrack, with the parent directory
            // as its extra argument.
            processor.addAudioTrack(operation, outputParentDir, onTotalProgress)
        }
    }


    /**
     * Cancels all processors, then the ongoing processing
     */
    suspend fun cancelAllProcessing() {
        // The processors are cancelled before the job, and the job is then cancelled and joined
        // under the mutex.
        processors.forEach { it.value.cancel()  }
        cancelProcessing()
    }

    /**
     * Cancels ongoing processing operations
     */
    suspend fun cancelProcessing() {
        processingMutex.withLock {
            // Uploads are cleared before the job is cancelled and joined.
            fileUploader.clearUploads()
            // cancelAndJoin waits for the job to finish, so the close below happens only after the
            // job has stopped sending.
            processingJob?.cancelAndJoin()
            processingChannel?.close()
            processingStateFlow  = null
            // processingChannel itself still refers to the closed channel until resetChannel
            // replaces it.
            processingJob = null
        }
    }


    /**
     * Schedules processing of all media of a draft.
     *
     * @param outputParentDir Parent directory for processed output files
     * @param internalOnly When true, processes without performing any uploads
     */
    suspend fun scheduleMediaToProcess(mediaId: Long, outputParentDir: String, internalOnly: Boolean = false) {
        // After this call processingJob is null, so the check below passes unless another caller
        // launched a job in between.
        cancelAllProcessing()
        val mode = if (internalOnly) ProcessingMode.Processing else ProcessingMode.Full
        if (processingJob == null) {
            resetChannel()
            elapsedMs = 0
            totalProgress = if (mode == ProcessingMode.Full) 40 else 100

            // The job runs in GlobalScope on the IO dispatcher, so it is not bound to the caller's
            // lifetime. Only cancelProcessing stops it.
            processingJob = GlobalScope.launch(Dispatchers.IO) {
                // A missing draft ends the job without sending any state.
                val draft = selreDexRepository.getGuide(mediaId) ?: return@launch
                val items = filterWithinMaxLength(collectMediaForProcessing(draft))
                for (item in items) {
                    // Cancellation is checked between items. A cancelled run ends without sending
                    // a state.
                    if (!isActive) return@launch
                    // Items that are already processed, and whose edited file still exists, are
                    // skipped. Their stored state lets the verify and upload steps pick them up.
                    if (!needsProcessing(item)) continue
                    currentItem = item
                    // The order matters: a single image with a voice-over is tried before a plain
                    // single image. Any other item, such as a single media that is neither an
                    // image nor a video, yields null and is skipped by ?: continue.
                    val prepared = when {
                        isSingleImage(item) && hasSingleVoiceOver(item) -> prepareImageWithVoiceOverProcessing(item, outputParentDir)
                        isSingleImage(item) -> prepareImageProcessing(item, outputParentDir)
                        isVideoBatch(item) -> prepareVideoProcessing(item, outputParentDir)
                        else -> null
                    } ?: continue
                    val (processed, outputFile) = prepared
                    // When preparation fails, the entities keep their previous state and the run
                    // ends Failed with this item (its section and index).
                    if (!processed) {
                        processingChannel?.send(currentState(false, ProcessingStage.Processing))
                        return@launch
                    }
                    // All media of a batch point to the same output file, because they were
                    // concatenated into one video.
                    item.media.forEach {
                        it.localEditedFileUri = Uri.fromFile(outputFile).toString()
                        it.state = MediaProcessingState.ToVerify
                    }
                    selreDexRepository.replaceMediaItems(item.media)
                }
                // Verification covers every collected item whose first media is ToVerify, not only
                // the ones edited in this run.
                val verified = verifyIntegrity(this, items)
                // Processing mode stops after verification. It sends Idle on success or
                // Failed(Verify) otherwise.
                if (!verified || mode == ProcessingMode.Processing) {
                    processingChannel?.send(currentState(verified, ProcessingStage.Verify))
                    return@launch
                }
                uploadSizeBytes = totalUploadBytes(items.flatMap { it.media })
                // upload returns true or false, which currentState turns into Idle or Failed with
                // stage Upload.
                processingChannel?.send(currentState(upload(this, items, draft), ProcessingStage.Upload))
            }
        }
    }

    /**
     * Schedules processing only if not already running.
     */
    suspend fun scheduleMediaToProcessIfNotRunning(mediaId: Long, outputParentDir: String) {
        // Nothing is scheduled while a job is still active; scheduleMediaToProcess then
        // cancels and clears any finished job's reference.
        if (processingJob?.isActive != true) {
            // The call uses the default Full mode.
            scheduleMediaToProcess(mediaId, outputParentDir)
        }
    }


    /**
     * Schedules processing of a single video media entity.
     *
     * @param mediaEntity The LocalMediaEntity containing video information to be processed
     * @throws RuntimeException if the provided media is not of type Video
     */
    suspend fun scheduleSingleVideoToProcess(mediaEntity: LocalMediaEntity, outputParentDir: String) {
        // The cancel happens before the type check, so a non-video argument still stops any
        // running job before the exception.
        cancelAllProcessing()
        if (mediaEntity.type != MediaType.Video) {
            throw RuntimeException("Media entity must be of video type")
        }

        if (processingJob == null) {
            resetChannel()

            // Unlike filterWithinMaxLength, this passes true to getDuration, and no max-length
            // filter is applied.
            mediaEntity.zoom = videoUtils.getDuration(mediaEntity, true)
            totalProgress = 100
            currentProgress = 100

            processingJob = GlobalScope.launch(Dispatchers.IO) {
                // The single entity is wrapped as an item with index 0.
                val item = MediaIndexed(listOf(mediaEntity), 0)
                currentItem = item
                val (processed, outputFile) = prepareVideoProcessing(item, outputParentDir)
                if (processed) {
                    mediaEntity.localEditedFileUri = Uri.fromFile(outputFile).toString()
                    mediaEntity.state = MediaProcessingState.ToVerify
                    selreDexRepository.replaceMediaItems(item.media)
                }
                // verifyIntegrity runs only when processed is true, because && short-circuits.
                // Either way exactly one Verify state is sent.
                processingChannel?.send(currentState(processed && verifyIntegrity(this, listOf(item)), ProcessingStage.Verify))
            }
        }
    }

    /**
     * Splits a video into one file per range, on the IO dispatcher.
     */
    suspend fun splitVideo(
        inputUri: Uri,
        ranges: List<LongRange>,
        storageDirName: String,
        onProgress: (Int) -> Unit
    ): List<Uri> {
        // Each range gets a new file and a trim through processVideo(BelroTecParams). A range
        // whose trim fails is dropped, so the list can be shorter than the ranges. onProgress
        // receives the count of ranges attempted, from 1 to n.
        return withContext(Dispatchers.IO) {
            ranges.mapIndexedNotNull { index, range ->
                val outputFile = fileManager.createFilesDirFile(subDirPath = storageDirName)
                val result = processVideo(
                    BelroTecParams(inputUri, outputFile.absolutePath, range.first, range.last, storageDirName),
                    null
                )
                onProgress(index + 1)
                if (result.processState == VideoProcessor.ProcessState.Success) Uri.fromFile(outputFile) else null
            }
        }
    }

    /**
     * Collects the cover media, the enabled media of each page and all remaining draft media.
     */
    suspend fun collectMediaForProcessing(draft: SelreDexWithRelations): List<MediaIndexed> {
        // The order is cover still, then cover video, then page groups, then every media of the
        // draft. Cover and "all media" entries are single-media items with index 0.
        val mediaItems = mutableListOf<Pair<List<LocalMediaEntity>, Int>>()

        // Handle cover media first
        val coverStill = draft.selreDex.cover?.stillMedia
        if (coverStill != null) mediaItems.add(Pair(listOf(coverStill), 0))

        val coverVideo = draft.selreDex.cover?.videoMedia
        if (coverVideo != null) mediaItems.add(Pair(listOf(coverVideo), 0))

        // Each group's index is its position in the page list, counted before empty groups are
        // removed. So [[disabled a], [b]] gives one item with index 1.
        val pageMedia = pelsaRexRepository.getStepAndInfoMedia(draft)
        if (pageMedia != null) {
            mediaItems.addAll(pageMedia
                .mapIndexed { index, items -> Pair(items.filter { v ->
                    v.enabled // Consider only enabled media
                }, index) }.filter { it.first.isNotEmpty() } // Ensure there are items to process
            )
        }

        // Each media returned here becomes its own single item, even when it also appears inside a
        // page group above.
        mediaItems.addAll(pelsaRexRepository.getAllMedia(draft, true).flatten().map { Pair(listOf(it), 0) })

        return mediaItems.map { item -> MediaIndexed(item.first, item.second) }
    }

    /**
     * Callers pass their success flag as isProcessing: true gives Idle, and false gives Failed.
     * The failure carries the page type and index of currentItem, or only the stage when no item
     * is set.
     */
    fun currentState(isProcessing: Boolean, processingStage: ProcessingStage): ProcessingState {
        return if (isProcessing) ProcessingState.Idle else {
            val currentItem = currentItem
            if (currentItem == null) ProcessingState.Failed(cause = processingStage) else {
                ProcessingState.Failed(currentItem.media.firstOrNull()?.pageType?.name, currentItem.index, processingStage)
            }
        }
    }

    /**
     * Uploads every item waiting for upload, stopping at the first failure.
     */
    suspend fun upload(scope: CoroutineScope, items: List<MediaIndexed>, draft: SelreDexWithRelations): Boolean {
        // Only the first media's state decides whether the item is uploaded.
        val toUpload = items.filter { it.media.first().state == MediaProcessingState.ToUpload }
        var uploaded = true
        for (item in toUpload) {
            // A cancelled scope clears uploads and records the item still waiting as the failed
            // one.
            if (!scope.isActive) {
                fileUploader.clearUploads()
                currentItem = item
                item.processingState = ProcessingState.Failed(item.media.first().pageType?.name, item.index, ProcessingStage.Upload)
                return false
            }
            // The loop stops at the first false, so the items after a failed item stay ToUpload.
            uploaded = uploaded && uploadMedia(scope, item.media, draft.selreDex.rowId)
            if (!uploaded) {
                currentItem = item
                item.processingState = ProcessingState.Failed(item.media.first().pageType?.name, item.index, ProcessingStage.Upload)
                break
            }
        }
        return uploaded
    }

    /**
     * Uploads the provided media entities using the fileUploader. If the upload is completed,
     * updates the media entity's secure URL and sets its state to UpToDate.
     * If the upload is paused, its upload ID is saved.
     *
     * @param media A list of LocalMediaEntity that represents the media to be uploaded.
     */
    suspend fun uploadMedia(scope: CoroutineScope, media: List<LocalMediaEntity>, draftId: Long): Boolean {
        // A completed upload in an active scope saves the secure URL, UpToDate and
        // MediaLabel.None. A completed upload in a cancelled scope is not PAUSED, so it returns
        // false unsaved. A paused upload stores its upload ID in the progress field as a Double
        // and returns false.
        try {
            val firstMedia = media.first()
            val result = fileUploader.uploadMediaFile(media, draftId)
            if (scope.isActive && result.state == TransferState.COMPLETED) {
                // Update media state
                media.forEach {
                    it.secureUrl = result.filePath
                    it.state = MediaProcessingState.UpToDate
                    it.mediaLabel = MediaLabel.None
                }
                timber.log.Timber.d("Media saved to: $result")
                selreDexRepository.replaceMediaItems(media)
                return true
            }
            if (result.state != TransferState.PAUSED) {
                timber.log.Timber.d("Media upload cancelled")
                return false
            }
            timber.log.Timber.d("Media with id ${firstMedia.id} upload paused")
            media.forEach {
                it.progress = result.uploadId.toDouble()
            }
            selreDexRepository.replaceMediaItems(media)
            return false
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }

    // Media integrity verification of every item waiting for it
    suspend fun verifyIntegrity(scope: CoroutineScope, mediaToProcess: List<MediaIndexed>): Boolean {
        // The loop verifies every ToVerify item even after a failure. currentItem ends as the last
        // item that failed.
        val mediaToVerify = mediaToProcess.filter {
                it.media.first().state == MediaProcessingState.ToVerify
        }
        var valid = true

        for (batch in mediaToVerify) {
            // A cancelled scope returns false without marking the remaining items.
            if (!scope.isActive) return false
            val verified: Boolean = verifyMedia(scope, batch.media)
            valid = valid && verified
            if (!verified) {
                currentItem = batch
                batch.processingState = ProcessingState.Failed(batch.media.first().pageType?.name, batch.index, ProcessingStage.Verify)
            }
        }

        return valid
    }


    /**
     * Verifies media integrity of the edited file.
     * On failure, sets the IntegrityFailed state.
     */
    suspend fun verifyMedia(scope: CoroutineScope, media: List<LocalMediaEntity>): Boolean {
        // Only the first media's edited file is checked, and its result is applied to every media
        // of the item.
        val firstMedia = media.first()
        val editedFileUri = firstMedia.localEditedFileUri

        if (editedFileUri != null) {
            val operations = EnumSet.of(VideoTransformation.IntegrityCheck)
            val processor = VideoProcessors.createFor(operations, mediaState = firstMedia.state ?: MediaProcessingState.ToProcess)
            val result = processor.checkMediaIntegrity(editedFileUri)
            if (result.processState == VideoProcessor.ProcessState.Success) {
                media.forEach { m ->
                    m.state = MediaProcessingState.ToUpload
                }
                // When the check passes but the scope is cancelled, the states are changed to
                // ToUpload in memory only and false is returned.
                if (scope.isActive) {
                    selreDexRepository.replaceMediaItems(media)
                    return true
                }
                return false
            }
        }

        // A missing edited URI or a failed check marks all media IntegrityFailed. This is saved
        // only while the scope is active, but it is always logged.
        if (scope.isActive) {
            media.forEach { it.state = MediaProcessingState.IntegrityFailed }
            selreDexRepository.replaceMediaItems(media)
        }
        timber.log.Timber.e(
            VerificationException("Media verification failed: ${media.first()}"),
            "Failed to verify media"
        )
        return false
    }

    /**
     * It extends Throwable rather than Exception and is created here only to be logged.
     */
    class VerificationException(message: String) : Throwable(message)

    /**
     * Adds background music to a video, retrying with the fallback processor when the native one fails
     */
    suspend fun addBackgroundMusic(
        media: EditOperation,
        tracks: List<VideoAudioStamp>,
        onProgress: ((Float) -> Unit)?
    ): ProcessResult {

        val transformations = EnumSet.of(VideoTransformation.BackgroundMusic)
        val processor = VideoProcessors.createFor(transformations)
        val result = processor.addBackgroundMusic(media, tracks, onProgress)
        /**
         * The retry happens only when the result is Failed and the processor is a
         * RoutingVideoProcessor. Any other processor's result is returned as it is.
         */
        if (result.processState != VideoProcessor.ProcessState.Failed || processor !is RoutingVideoProcessor) {
            return result
        }
        return VideoProcessors.fallback().addBackgroundMusic(media, tracks, onProgress)
    }

    /**
     * Adds background music to stories, retrying with the fallback processor when the native one fails
     */
    suspend fun addBackgroundMusicToStories(
        storyUris: List<Uri>,
        outputUri: Uri,
        durationMs: Long,
        tracks: List<VideoAudioStamp>,
        outputPath: String,
        onProgress: ((Float) -> Unit)?
    ): ProcessResult {
        val transformations = EnumSet.of(VideoTransformation.BackgroundMusic)
        val processor = VideoProcessors.createFor(transformations)
        val result = processor.addContinuousAudioToVideos(storyUris, outputUri, durationMs, tracks, outputPath) { onProgress?.invoke(it) }
        // It uses the same retry rule as addBackgroundMusic. The progress lambda adapts the
        // nullable callback.
        if (result.processState != VideoProcessor.ProcessState.Failed || processor !is RoutingVideoProcessor) {
            return result
        }
        return VideoProcessors.fallback().addContinuousAudioToVideos(storyUris, outputUri, durationMs, tracks, outputPath) { onProgress?.invoke(it) }
    }

    /**
     * Convert a image to a video file with ffmpeg, leveraging the image transform tool
     */
    suspend fun convertImageToVideo(
        inputUri: Uri,
        outputPath: String,
        imageTransform: ImageTransform?,
        volume: Float = 4.0f,
        onProgress: ((Float) -> Unit)? = null
    ): Uri? {
        // Create the image file first, applying the transformation
        val outputImageFile = fileManager.createFile(false, outputPath)

        // outputPath serves as the directory both for the intermediate image and for the video
        // under the files directory.
        val success = imageProcessor.createCroppedBitmap(
            inputUri,
            outputImageFile.absolutePath,
            imageTransform,
            FilterType.Original
        )

        if (!success) {
            // Write to disk failed
            fileManager.deleteQuietly(outputImageFile)
            return null
        }

        // Then convert the image to a video
        val outputFile = fileManager.createFilesDirFile("mp4", subDirPath = outputPath)
        val imageUri = Uri.fromFile(outputImageFile)

        // volume is passed as durationSeconds, so the default of 4.0f gives a 4-second video.
        val result = convertImageToVideoInternal(
            EditOperation(
                inputUri = imageUri,
                outputPath = outputFile.absolutePath,
                durationSeconds = volume
            ),
            onProgress,
        )

        var videoUri: Uri? = null
        if (result.processState == VideoProcessor.ProcessState.Success) {
            videoUri = Uri.fromFile(outputFile)
        }
        // The intermediate image is no longer needed
        fileManager.deleteQuietly(outputImageFile)
        return videoUri
    }

    suspend fun convertImageToVideoInternal(
        convertOptions: EditOperation,
        onProgress: ((Float) -> Unit)?
    ): ProcessResult {

        // The conversion runs through trimVideo on a processor created for ImageToVideo, with the
        // same Routing-only retry as the music helpers.
        val processor = VideoProcessors.createFor(EnumSet.of(VideoTransformation.ImageToVideo))
        val result = processor.trimVideo(convertOptions) { onProgress?.invoke(it) }
        if (result.processState != VideoProcessor.ProcessState.Failed || processor !is RoutingVideoProcessor) {
            return result
        }
        return VideoProcessors.fallback().trimVideo(convertOptions) { onProgress?.invoke(it) }
    }


    /**
     * Downscales a video to the maximum supported size; returns the input when it fails.
     */
    suspend fun downscaleVideo(
        inputVideo: Uri,
        outputPath: String?,
        onProgress: ((Float) -> Unit)?
    ): Uri {
        // This cancels any running draft job before starting.
        cancelAllProcessing()
        val processor = VideoProcessors.createFor(EnumSet.of(VideoTransformation.Crop))
        var result = processor.downscaleVideo(
            inputVideo,
            VideoSizeLimits.MAX_1080P_SIZE,
            outputPath.orEmpty()
        ) { onProgress?.invoke(it) }
        // The fallback rule here differs from the music helpers: any failed processor that is not
        // an FFMpegVideoProcessor is retried.
        if (result.processState == VideoProcessor.ProcessState.Failed && processor !is FFMpegVideoProcessor) {
            result = VideoProcessors.fallback().downscaleVideo(
                inputVideo,
                VideoSizeLimits.MAX_1080P_SIZE,
                outputPath.orEmpty()
            ) { onProgress?.invoke(it) }
        }
        if (result.processState == VideoProcessor.ProcessState.Success) {
            // On success the input file is deleted by its path, and the first outputData entry is
            // returned as the new URI. On failure the input is returned unchanged.
            fileManager.deleteFileFromUri(inputVideo.path)
            return Uri.parse(result.outputData[0])
        }
        return inputVideo
    }

    /**
     * When the media does not need frame timing, the cropped image file is the result. Otherwise
     * the image becomes a video lasting videoSpeed seconds and the image is deleted. With
     * totalProgress 40, a progress of 0.25 sets currentProgress to 10.
     */
    suspend fun prepareImageProcessing(item: MediaIndexed, outputParentDir: String): Pair<Boolean, File> {
        val outputFile = fileManager.createFile(false, outputParentDir)
        val processed = processImageFile(outputFile.absolutePath, item.media.first())
        if (!item.media.first().needsImageFrameTiming) {
            return Pair(processed, outputFile)
        }
        if (!processed) {
            return Pair(false, outputFile)
        }

        val outputVideoFile = fileManager.createFilesDirFile("mp4", subDirPath = outputParentDir)
        val outputVideoPath = outputVideoFile.absolutePath
        val result = convertImageToVideoInternal(
            EditOperation(
                inputUri = Uri.fromFile(outputFile),
                outputPath = outputVideoPath,
                durationSeconds = item.media.first().videoSpeed
            )
        ) { progress -> currentProgress = (progress * totalProgress).toInt() }
        fileManager.deleteQuietly(outputFile)
        return Pair(result.processState == VideoProcessor.ProcessState.Success, outputVideoFile)
    }

    /**
     * The image is cropped and filtered first, then turned into a video with the voice-over. A
     * failed crop returns the image file with false.
     */
    suspend fun prepareImageWithVoiceOverProcessing(item: MediaIndexed, outputParentDir: String): Pair<Boolean, File> {
        val outputImageFile = fileManager.createFile(false, outputParentDir)
        val outputImagePath = outputImageFile.absolutePath
        if (!processImageFile(outputImagePath, item.media.first())) {
            return Pair(false, outputImageFile)
        }
        val outputVideoFile = fileManager.createFilesDirFile("mp4", subDirPath = outputParentDir)
        val outputVideoPath = outputVideoFile.absolutePath
        return Pair(processImageVoiceOver(outputImagePath, outputVideoPath, item), outputVideoFile)
    }

    suspend fun prepareVideoProcessing(item: MediaIndexed, outputParentDir: String): Pair<Boolean, File> {
        // The output file is created before processing and returned even when processing fails.
        val outputFile = fileManager.createFilesDirFile(subDirPath = outputParentDir)
        return Pair(processVideo(outputFile.absolutePath, item, outputParentDir), outputFile)
    }

    /**
     * Saves a list of Bitmap objects and their attributions to files.
     *
     * @param items A list of AttributedBitmap objects that includes the bitmap and its attribution
     * information.
     * @param onProgress An optional callback to track saving progress. It takes a Float value between 0.0 and 1.0.
     * @param outputPath The output path where the image files should be saved.
     * @return A list of Uri objects pointing to the saved images, or null when cancelled.
     */
    suspend fun processBitmaps(
        scope: CoroutineScope,
        items: List<AttributedBitmap>,
        onProgress: ((Float) -> Unit)?,
        outputPath: String?
    ): List<Uri>? {
        // Early return if no items to process
        if (items.isEmpty()) return emptyList()

        // The base file only supplies the directory, name and extension for the numbered files.
        // The index grows only on a successful save, so names stay consecutive: if the second of
        // three saves fails, the third is written as _002.
        val saved = mutableListOf<File>()
        var index = 1
        var progress = 0
        val baseFile = fileManager.createFile(true, outputPath.orEmpty())
        // Initial progress (0.0)
        onProgress?.invoke(0.0f)

        for (item in items) {
            // Check for cancellation
            if (!scope.isActive) {
                return null
            }

            // Numbered file next to the base file with 3-digit padding (e.g., name_001.ext)
            val num = index.toString().padStart(3, '0')
            val parent = baseFile.parent ?: ""
            val currentFile = File(
                parent,
                "${baseFile.nameWithoutExtension}_$num." + baseFile.extension
            )
            val success = imageProcessor.saveBitmap(
                bitmap = item.bitmap,
                path = currentFile.absolutePath,
                attribution = item.attribution
            )
            if (success) {
                index++
                saved.add(currentFile)
            }

            // Update progress
            progress++
            onProgress?.invoke(progress.toFloat() / items.size)
        }

        // Map all successful file URIs
        return saved.map { it.toUri() }
    }

    /** The image at [uri] cropped to [imageTransformData], as a new file of the draft [title]; null when that fails. */
    suspend fun processImage(uri: Uri, title: String, imageTransformData: ImageTransform?, imageSpeed: Float): Uri? {
        // title is used as the subdirectory. The crop always uses FilterType.Original.
        val output = fileManager.createFilesDirFile(subDirPath = title)
        return if (imageProcessor.createCroppedBitmap(uri, output.absolutePath, imageTransformData, FilterType.Original)) Uri.fromFile(output) else null
    }

    suspend fun processImageFile(path: String, localMediaEntity: LocalMediaEntity): Boolean {
        // It always reads the original URI, and applies the entity's own translation and filter.
        return imageProcessor.createCroppedBitmap(
            Uri.parse(localMediaEntity.localOriginalFileUri),
            path,
            localMediaEntity.translation,
            localMediaEntity.filter
        )
    }

    suspend fun processImageVoiceOver(imagePath: String, videoOutputPath: String, item: MediaIndexed): Boolean {
        val media = item.media.first()
        // This path is reached from scheduleMediaToProcess only when hasSingleVoiceOver was true.
        val voiceOverUri = media.voiceOverUri!!
        val mute = media.isSilent

        val processor = VideoProcessors.createFor(
            EnumSet.of(VideoTransformation.ImageVoiceOver),
            mediaState = media.state ?: MediaProcessingState.ToProcess
        )

        // Progress is stored on the item as a value scaled by totalProgress. The same callback is
        // used for the fallback retry.
        var result = processImageVoiceOverWith(processor, imagePath, videoOutputPath, voiceOverUri, mute) { progress ->
            item.processingIndex = ProcessingIndex((progress * totalProgress).toInt())
        }
        if (result.processState == VideoProcessor.ProcessState.Failed && processor is RoutingVideoProcessor) {
            result = processImageVoiceOverWith(VideoProcessors.fallback(), imagePath, videoOutputPath, voiceOverUri, mute) { progress ->
                item.processingIndex = ProcessingIndex((progress * totalProgress).toInt())
            }
        }
        return result.processState == VideoProcessor.ProcessState.Success
    }

    suspend fun processImageVoiceOverWith(
        processor: VideoProcessor,
        inputImagePath: String,
        outputPath: String,
        voiceOverPath: String,
        mute: Boolean,
        onProgress: (Float) -> Unit
    ): ProcessResult {
        // The image path becomes the input of processVideo, with the voice-over as its audio.
        return processor.processVideo(
            EditOperation(
                inputUri = Uri.parse(inputImagePath),
                outputPath = outputPath,
                mute = mute,
                voiceOverUri = Uri.parse(voiceOverPath)
            ),
            onProgress
        )
    }

    /**
     * Trims a video, retrying with the fallback processor when the first one fails
     */
    suspend fun processVideo(params: BelroTecParams, onProgress: ((Float) -> Unit)?): ProcessResult {
        // Unlike the Routing-only retries elsewhere, this retries any failed processor that is not
        // an FFMpegVideoProcessor.
        val processor = VideoProcessors.createFor(EnumSet.of(VideoTransformation.Trim))
        val result = processBelroTec(processor, params) { onProgress?.invoke(it) }
        if (result.processState != VideoProcessor.ProcessState.Failed || processor is FFMpegVideoProcessor) {
            return result
        }
        return processBelroTec(VideoProcessors.fallback(), params) { onProgress?.invoke(it) }
    }

    /**
     * Processes the media of an item into a single video at [outputPath]
     */
    suspend fun processVideo(outputPath: String, item: MediaIndexed, outputParentDir: String): Boolean {
        // A multi-media item goes straight to the fallback processor, without a retry. A single
        // media gets a processor chosen from its needed transformations and its metadata, with a
        // fallback retry when a RoutingVideoProcessor fails.
        val media = item.media
        if (!media.isSingle()) {
            val result = processMedia(VideoProcessors.fallback(), media, outputPath, outputParentDir) { progress ->
                item.processingIndex = ProcessingIndex((progress * totalProgress).toInt())
            }
            return result.processState == VideoProcessor.ProcessState.Success
        }

        val firstMedia = media.first()
        val transformations = EnumSet.noneOf(VideoTransformation::class.java)
        // Mute is added when the source has no audio, independent of the isSilent flag.
        if (!firstMedia.hasAudio) {
            transformations.add(VideoTransformation.Mute)
        }
        // Audio is modified only when the speed changes, the media has audio, is not silent and
        // has no voice-over. A trimmed 2× clip with sound and no voice-over gets ModifyAudio,
        // Speed and Trim.
        if (firstMedia.voiceOverUri == null && firstMedia.hasAudio && !firstMedia.isSilent && firstMedia.hasSpeedChange) {
            transformations.add(VideoTransformation.ModifyAudio)
        }
        if (firstMedia.translation?.flip == true) {
            transformations.add(VideoTransformation.Flip)
        }
        if (firstMedia.hasSpeedChange) {
            transformations.add(VideoTransformation.Speed)
        }
        if (firstMedia.translation != null) {
            transformations.add(VideoTransformation.Crop)
        }
        if (firstMedia.trimStartMs != null || firstMedia.trimEndMs != null) {
            transformations.add(VideoTransformation.Trim)
        }
        if (firstMedia.voiceOverUri != null) {
            transformations.add(VideoTransformation.VoiceOver)
        }
        if (firstMedia.boomerang) {
            transformations.add(VideoTransformation.Reverse)
        }
        // Metadata is read from the original file even when a processed file exists.
        val metadata = videoUtils.readMetadata(Uri.parse(firstMedia.localOriginalFileUri))
        val processor = VideoProcessors.createFor(transformations, metadata, firstMedia.state ?: MediaProcessingState.ToProcess)

        var result = processMedia(processor, media, outputPath, outputParentDir) { progress ->
            item.processingIndex = ProcessingIndex((progress * totalProgress).toInt())
        }
        if (result.processState == VideoProcessor.ProcessState.Failed && processor is RoutingVideoProcessor) {
            result = processMedia(VideoProcessors.fallback(), media, outputPath, outputParentDir) { progress ->
                item.processingIndex = ProcessingIndex((progress * totalProgress).toInt())
            }
        }
        return result.processState == VideoProcessor.ProcessState.Success
    }

    suspend fun processBelroTec(
        processor: VideoProcessor,
        params: BelroTecParams,
        onProgress: (Float) -> Unit
    ): ProcessResult {
        // The trim runs through addAudioTrack with only the input, the output, the duration and
        // the window. The storage directory name is passed as its directory argument.
        return processor.addAudioTrack(
            EditOperation(
                inputUri = params.inputUri,
                outputPath = params.outputPath,
                computedDurationMs = params.durationMs,
                startTimestampMs = params.startMs,
                endTimestampMs = params.endMs
            ),
            params.storageDirName,
            onProgress
        )
    }

    data class BelroTecParams(
        val inputUri: Uri,
        val outputPath: String,
        val startMs: Long,
        val endMs: Long,
        val storageDirName: String

    ) {
        /**
         * The duration is endMs − startMs as a Float, for example 2000..7000 gives 5000f. No check
         * stops a negative value when end is before start.
         */
        val durationMs: Float = (endMs - startMs).toFloat()
    }

    /**
     * value stays null until a progress callback first sets it.
     */
    data class ProcessingIndex(val value: Int? = null)

    /**
     * Represents indexed media for processing
     */
    data class MediaIndexed(
        val media: List<LocalMediaEntity>,
        val index: Int,
        var processingState: ProcessingState = ProcessingState.Idle
    ) {
        /**
         * This is declared in the body, so data-class equals, hashCode and copy ignore it and
         * cover only media, index and processingState.
         */
        var processingIndex: ProcessingIndex = ProcessingIndex()
    }

    /**
     * Full verifies and uploads. Processing stops after verification and uses a progress scale of
     * 100.
     */
    enum class ProcessingMode {
        Full,
        Processing
    }

}
