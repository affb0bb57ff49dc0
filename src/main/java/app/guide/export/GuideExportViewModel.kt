/*
 * Exports a guide as one video, as a set of story videos, or as a scaled image, and reports the
 * results through LiveData. A video export loads the guide from the repository and builds
 * renderable media and a cover card through the mapper. It then configures the shared
 * previewTranscoder, collects its progress and transcodes. When the music file is found, it mixes
 * in background music through mediaProcessor before publishing uris. progressOffset,
 * progressDivisor and isIdle are shared by every progress callback, and each video export must
 * reset them before it starts. Story outputs are cached per guide and format, and every file
 * recorded is deleted when the view model is cleared.
 */
package app.guide.export

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.SingleLiveEvent
import app.files.FileManager
import app.guide.data.GuideImageSource
import app.guide.data.ImageKind
import app.guide.data.TextMode
import app.guide.download.DownloadValrivelViewModel
import app.guide.download.DownloadValrivelViewModel.DownloadAction
import app.guide.formats.PreviewFormatAndStyleItem
import app.guide.preview2.RenderableMediaMapper
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.repository.GuideRepository
import app.guide.stamp.VideoAudioStamp
import app.selredex.entity.SelreDexEntity
import app.media.audio.PreviewGeneralConfig
import app.media.audio.PreviewTranscoder
import app.media.audio.TranscodeMode
import app.media.audio.TranscodingResult
import app.media.common.ExportResult
import app.media.player.CleanupScheduler
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.product.repository.ProductDataStore
import app.pelsarex.repository.PelsaRexRepository
import app.remote.config.RemoteConfigSource
import app.video.ffmpeg.EditOperation
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoProcessor
import app.guide.profile.api.GuideRepository as PublishedGuideRepository
import app.video.ffmpeg.VideoThumbnailExtractor
import com.valrivel.data.models.ThemeModel
import com.valrivel.data.models.User
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GuideExportViewModel(
    val publishedGuideRepository: PublishedGuideRepository,
    fileDownloader: FileDownloader,
    mediaCleanupScheduler: CleanupScheduler,
    videoThumbnailExtractor: VideoThumbnailExtractor,
    private val selreDexRepository: GuideRepository,
    productRepository: ProductDataStore,
    pelsaRexRepository: PelsaRexRepository,
    val renderer: GuideImageSource,
    fileManager: FileManager,
    private val transitionDurationRepository: RemoteConfigSource,
    val previewTranscoder: PreviewTranscoder,
    private val videoUtils: VideoMetadataReader,
    private val renderableMediaMapper: RenderableMediaMapper,
    productsMigrationAgent: ProductsMigrationAgent,
    mediaProcessor: MediaProcessor,
) : DownloadValrivelViewModel(
    publishedGuideRepository,
    selreDexRepository,
    pelsaRexRepository,
    productRepository,
    fileDownloader,
    mediaCleanupScheduler,
    videoThumbnailExtractor,
    videoUtils,
    productsMigrationAgent,
    fileManager,
    mediaProcessor,
) {


    /**
     * The background music pass reports its own 0 → 1 progress. Each of its values is divided
     * by [progressDivisor] and [progressOffset] is added, so that with music it fills the
     * second half of the progress bar. Both exports reset the two values before starting.
     */
    var progressOffset = 0f
    var progressDivisor = 1

    /**
     * Receives the uri of a saved bitmap or of a published file that is not shared; story exports
     * set it to null as their completion signal.
     */
    private val _imageUri = MutableLiveData<Uri>()
    val imageUri: LiveData<Uri> = _imageUri

    /**
     * Stores the final export uri that should be opened by the file share sheet.
     */
    private val _fileUri = MutableLiveData<Uri>()
    val fileUri: LiveData<Uri> = _fileUri

    private val _exportStep = MutableLiveData<Int>()
    val exportStep: LiveData<Int> = _exportStep

    /**
     * Fires once when exportImage starts, before the guide is loaded.
     */
    val exportImageState = SingleLiveEvent<Unit>()

    /**
     * Emits the paths of story outputs for exports where isStories is false, on both fresh runs
     * and cache hits.
     */
    val _generatedFiles = SingleLiveEvent<List<String>>()

    val mutableExporting = MutableLiveData<Boolean>()
    val exporting: LiveData<Boolean> = mutableExporting

    val mutableFinished = MutableLiveData<Boolean>()
    val finished: LiveData<Boolean> = mutableFinished

    /**
     * Pairs the requesting action with a fraction of the whole progress bar, from 0 to 1.
     */
    private val _progress = MutableLiveData<Pair<DownloadAction?, Float>>()
    val progress: LiveData<Pair<DownloadAction?, Float>> = _progress

    /**
     * Absolute paths of the story outputs from the last successful run of generatedFilesKey; they
     * stay on disk until onCleared.
     */
    private val generatedFiles = mutableListOf<String>()

    /**
     * Set as soon as a run starts, so a cache hit also needs generatedFiles to be non-empty, which
     * only a successful run achieves.
     */
    private var generatedFilesKey: Pair<Long, PreviewFormatAndStyleItem>? = null

    /**
     * Outputs replaced by a newer request; they are kept rather than deleted at once and are
     * removed in onCleared.
     */
    private val staleGeneratedFiles = mutableListOf<String>()

    /**
     * While true, progress values and music errors are not posted; each video export sets it to
     * false first. It is volatile because the music callback may read it off the main thread.
     */
    @Volatile
    var isIdle = true

    /**
     * Sets how the progress of the background music pass maps onto the bar: the second half
     * when music is added, the whole bar otherwise.
     */
    private fun setMusicProgress(musicEnabled: Boolean) {
        // With music, the transcode fills 0 to 0.5 and the music pass fills 0.5 to 1; without it,
        // the transcode alone fills 0 to 1.
        if (musicEnabled) {
            progressOffset = .5f
            progressDivisor = 2
        } else {
            progressOffset = 0f
            progressDivisor = 1
        }
    }

    /**
     * Reads the transcoder's progress values until the source ends; if progressState is null the
     * job ends at once. Only the divisor is applied, so with music a value of 0.6 becomes 0.3 and
     * the first half of the bar belongs to the transcode.
     */
    private fun launchPreviewRender(downloadAction: DownloadAction?, transcoder: PreviewTranscoder): Job =
        viewModelScope.launch {
            for (value in transcoder.progressState ?: return@launch) {
                if (!isIdle) {
                    _progress.value = Pair(downloadAction, value / progressDivisor)
                }
            }
        }

    /**
     * Renders the guide as a single video, adds music when the format enables it and the file
     * exists, and then publishes the result for sharing or saving.
     */
    fun exportGuideAsVideo(
        guideId: Long,
        previewFormatAndStyle: PreviewFormatAndStyleItem,
        downloadAction: DownloadAction?,
        user: User?,
    ) {
        // Reset before anything is launched, so values left by a previous export cannot scale this
        // run's early progress.
        progressOffset = 0f
        progressDivisor = 1
        isIdle = false

        viewModelScope.launch {
            // getGuide may return null; the dividers and transition lookups still run, and the
            // export then stops without posting anything.
            val ropeWithContent = selreDexRepository.getGuide(guideId)
            val musicUrl = if (previewFormatAndStyle.formatType.musicEnabled) {
                ropeWithContent?.selreDex?.musicUrl
            } else null
            val dividers = transitionDurationRepository.getDividers()
            // A guide without a theme style uses the style of the default theme.
            val transitionStyle = ropeWithContent?.selreDex?.theme?.style ?: ThemeModel.defaultTheme().style!!
            val transitionDuration = transitionDurationRepository.getTransitionDuration(transitionStyle)
            val fileContent = ropeWithContent ?: return@launch
            val renderableMedia = renderableMediaMapper.buildRenderableMediaFromGuide(
                fileContent, transitionDuration, dividers, previewFormatAndStyle.formatType, user
            )
            val generalCover =
                renderableMediaMapper.buildCoverCard(fileContent, transitionDuration, true)
            val ropeTheme = fileContent.selreDex.theme
            // A missing remoteId becomes an empty string, which names the transcoder storage dir
            // and the output subdirectory.
            val remoteId = fileContent.selreDex.remoteId ?: ""
            previewTranscoder.configure(
                config =
                    PreviewGeneralConfig(
                        coverPicture = generalCover,
                        renderableMedia = renderableMedia,
                        guideTheme = ropeTheme,
                        backgroundMusicUrl = musicUrl,
                        transitions = transitionDuration,
                        dividersConfig = dividers,
                        previewFormatType = previewFormatAndStyle.formatType,
                        previewStyle = previewFormatAndStyle.style,
                        storageDirName = remoteId,
                    )
            )
            // The music pass, if any, takes up the second half of the progress bar.
            setMusicProgress(musicUrl != null)
            // Started before the suspending transcode so that progress is collected while
            // transcoding runs.
            launchPreviewRender(downloadAction, previewTranscoder)
            val res = previewTranscoder.transcode()
            when (res.state) {
                ExportResult.Success -> {
                    // Only the first output file is used as the preview video.
                    val previewFile = res.outputFiles!![0]
                    postExportProcessing(musicUrl, previewFile, res.audioRangesUs, remoteId, downloadAction)
                }
                ExportResult.Error -> {
                    postError(ExportUploadException("Failed to export preview file"))
                }
                else -> {} //do nothing
            }
        }
    }

    /**
     * Renders the guide in stories mode into several video files. It reuses the outputs of a
     * previous successful run when the guide and format match, and otherwise transcodes and
     * optionally adds music.
     */
    fun exportGuideAsVideos(
        guideId: Long,
        formatTypeAndStyle: PreviewFormatAndStyleItem,
        downloadAction: DownloadAction?,
        isStories: Boolean,
        user: User?,
    ) {
        progressOffset = 0f
        progressDivisor = 1
        isIdle = false
        // Files from an earlier successful run of the same guide and format are reused instead of
        // transcoding again. Stories are saved to the gallery again; otherwise the cached list is posted.
        val requestKey = Pair(guideId, formatTypeAndStyle)
        // Pair equality compares the guide id and the format item with equals, so asking again for
        // guide 7 in the same format after a successful run returns at once without transcoding.
        if (generatedFiles.isNotEmpty() && generatedFilesKey == requestKey) {
            if (isStories) {
                generatedFiles.map { File(it) }.forEach {
                    // The uri returned for each file is not used; the loop only performs the call
                    // with false, and the null uri that follows marks completion.
                    fileManager.getUriForFile(it, false)
                }
                _imageUri.value = null
            } else
                _generatedFiles.value = generatedFiles
            return
        }
        // Old outputs move to the stale list before the cache is reset, so onCleared can still
        // delete them.
        staleGeneratedFiles.addAll(generatedFiles)
        generatedFiles.clear()
        generatedFilesKey = requestKey

        viewModelScope.launch {
            val ropeWithContent = selreDexRepository.getGuide(guideId)
            val musicUrl = if (formatTypeAndStyle.formatType.musicEnabled) {
                ropeWithContent?.selreDex?.musicUrl
            } else null
            val dividers = transitionDurationRepository.getDividers()
            val transitionStyle = ropeWithContent?.selreDex?.theme?.style ?: ThemeModel.defaultTheme().style!!
            val transitionDuration = transitionDurationRepository.getTransitionDuration(transitionStyle)
            val fileContent = ropeWithContent ?: return@launch
            val renderableMedia = renderableMediaMapper.buildRenderableMediaFromGuide(
                fileContent, transitionDuration, dividers, formatTypeAndStyle.formatType, user
            )
            val generalCover =
                renderableMediaMapper.buildCoverCard(fileContent, transitionDuration, true)
            val ropeTheme = fileContent.selreDex.theme
            val remoteId = fileContent.selreDex.remoteId ?: ""
            previewTranscoder.configure(
                config =
                    PreviewGeneralConfig(
                        coverPicture = generalCover,
                        renderableMedia = renderableMedia,
                        guideTheme = ropeTheme,
                        backgroundMusicUrl = musicUrl,
                        transitions = transitionDuration,
                        dividersConfig = dividers,
                        previewFormatType = formatTypeAndStyle.formatType,
                        mode = TranscodeMode.Stories,
                        previewStyle = formatTypeAndStyle.style,
                        storageDirName = remoteId,
                    )
            )
            // The music pass, if any, takes up the second half of the progress bar.
            setMusicProgress(musicUrl != null)
            launchPreviewRender(downloadAction, previewTranscoder)
            val res = previewTranscoder.transcode()
            when (res.state) {
                ExportResult.Success -> {
                    postExportProcessingStories(musicUrl, res, downloadAction, isStories, remoteId)
                }
                ExportResult.Error -> {
                    postError(ExportUploadException("Failed to export preview file"))
                }
                else -> {} // Nothing to do
            }
        }
    }

    /**
     * Renders the guide to a bitmap with createBitmap, scales it to maxWidth while keeping the
     * aspect ratio, saves it and posts its uri.
     */
    fun exportImage(
        guideId: Long,
        maxWidth: Int,
        createBitmap: suspend (SelreDexEntity) -> Bitmap
    ) {
        exportImageState.value = Unit
        viewModelScope.launch {
            // The renderer receives a copy of the loaded entity.
            val image = selreDexRepository.getGuide(guideId)?.copy()
            if (image == null) {
                errorLiveData.value = Throwable("Couldn't find the Hoplist to export")
                return@launch
            }
            val bitmap = createBitmap(image)
            // The scale can enlarge or shrink the bitmap. For example, a 1080×1920 bitmap with
            // maxWidth 540 gives a scale of 0.5 and a size of 540×960.
            val scale = maxWidth / bitmap.width.toFloat()
            val newX = maxWidth
            val newY = (scale * bitmap.height).roundToInt()
            // The last argument, true, turns on bilinear filtering while scaling.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newX, newY, true)
            val fileUri = fileManager.saveBitmap(scaledBitmap)
            _imageUri.value = fileUri
        }
    }

    /**
     * Image export whose bitmap comes from the renderer, using the given image kind, text mode,
     * output dir and preview index.
     */
    fun createExportImage(
        guideId: Long,
        outputParentDir: String,
        imageStyle: ImageKind,
        cardStyle: TextMode,
        previewImageIndex: Int,
        maxWidth: Int,
        user: User?
    ) {
        exportImage(guideId, maxWidth) { image ->
            renderer.loadBitmapOfKind(image, imageStyle, cardStyle, outputParentDir, previewImageIndex, user)
        }
    }

    /** Asks the server to mail the signed-in user the blog embed code of published guide [guideId]. */
    suspend fun sendBlogEmbedEmail(guideId: String) = SendBlogEmbedCodeEmail(this, guideId)()

    /** Asks the server to mail the signed-in user the player embed code of published guide [guideId]. */
    suspend fun sendPlayerEmbedEmail(guideId: String) = SendPlayerEmbedCodeEmail(this, guideId)()

    /**
     * Call to publish a file to be shared by user.
     */
    fun publishFile(file: File, isShare: Boolean) {
        // The uri is taken before the file is deleted; sharing routes it to fileUri, and anything
        // else routes it to imageUri.
        val fileUri = fileManager.getUriForFile(file)

        fileManager.deleteQuietly(file)

        if (isShare)
            _fileUri.value = fileUri
        else
            _imageUri.value = fileUri
    }

    /**
     * Mixes background music into a finished single video and publishes the result. Every gap not
     * covered by an audio range is filled with a range at volume 0.2.
     */
    private suspend fun postExportProcessing(musicUrl: String?, previewFile: File, audioRangesUs: List<VideoAudioStamp>, remoteId: String?, downloadAction: DownloadAction?) {
        // without music, or when the music file can't be found, the preview file is published as is
        val isShare = downloadAction == DownloadAction.Share
        // The music is searched for by its url under the guide's remoteId, without creating it.
        val musicSafDoc = musicUrl?.let { fileManager.findExistingFile(it, remoteId, false) }
        if (musicSafDoc == null) {
            return publishFile(previewFile, isShare)
        }

        // fill the gaps before, between and after the given audio ranges
        val previewFileUri = Uri.fromFile(previewFile)
        // Turns the duration into microseconds to match the audio ranges; 10000 ms becomes
        // 10,000,000 µs.
        val durationUs = TimeUnit.MILLISECONDS.toMicros(videoUtils.getDurationMs(previewFileUri))
        val audioRangesUsWithMissing = ArrayList<VideoAudioStamp>()
        // Example with a 10 s video and ranges 2–4 s and 6–8 s: the result is 0–2 at 0.2, 2–4, 4–6
        // at 0.2, 6–8, then 8–10 at 0.2. With no ranges, a single range covers 0 to the full
        // duration at 0.2.
        if (audioRangesUs.isEmpty()) {
            audioRangesUsWithMissing.add(VideoAudioStamp(0, durationUs, 0.2f))
        } else {
            val missingStartUs = audioRangesUs.first().startTimeUs
            if (missingStartUs > 0) {
                audioRangesUsWithMissing.add(VideoAudioStamp(0, missingStartUs, 0.2f))
            }
            audioRangesUsWithMissing.add(audioRangesUs.first())
            for (index in 1..audioRangesUs.lastIndex) {
                val prevSegment = audioRangesUs[index - 1]
                val currentSegment = audioRangesUs[index]
                // A gap range is added only when the next range starts strictly after the previous
                // one ends, so touching or overlapping ranges add nothing.
                if (prevSegment.endTimeUs < currentSegment.startTimeUs) {
                    audioRangesUsWithMissing.add(
                        VideoAudioStamp(prevSegment.endTimeUs, currentSegment.startTimeUs, 0.2f)
                    )
                }
                audioRangesUsWithMissing.add(currentSegment)
            }
            val missingEndUs = audioRangesUs.last().endTimeUs
            if (missingEndUs < durationUs) {
                audioRangesUsWithMissing.add(VideoAudioStamp(missingEndUs, durationUs, 0.2f))
            }
        }

        // The mixed video is written as a new mp4 in the files dir, under the guide's remoteId
        // subdirectory.
        val outputFile = fileManager.createFilesDirFile("mp4", subDirPath = remoteId.orEmpty()).toString()
        val result =
            mediaProcessor.addBackgroundMusic(
                media = EditOperation(
                    inputUri = previewFileUri,
                    outputPath = outputFile,
                    musicUri = musicSafDoc
                ),
                tracks = audioRangesUsWithMissing,
                onProgress = { fraction ->
                    // Fraction remap into the [progressOffset, progressOffset+1/progressDivisor] sub-range.
                    if (!isIdle) {
                        // Maps the music pass progress into its share of the bar. For example,
                        // fraction 0.5, divisor 2 and offset .5 give 0.5/2 + .5 = 0.75. postValue
                        // lets this callback run off the main thread.
                        val normalized = (fraction / progressDivisor) + progressOffset
                        _progress.postValue(Pair(downloadAction, normalized))
                    }
                }
            )
        // On success, the first output path is published with the same share choice as the
        // preview.
        if (result.processState == VideoProcessor.ProcessState.Success) {
            publishFile(File(result.outputData[0]), isShare)
        } else {
            // TODO: what to do if not success?
            if (!isIdle) {
                // Failures are reported only while an export is running.
                postError(ExportException("Error while adding background music to export"))
            }
        }
    }

    /**
     * Finishes a stories export. With a music file, all story videos go to the music pass
     * together; without one, the transcoder's files are used directly. In both cases the paths are
     * recorded in generatedFiles and delivered as a gallery save or a list.
     */
    private suspend fun postExportProcessingStories(
        musicUrl: String?,
        previewFileOutput: TranscodingResult,
        downloadAction: DownloadAction?,
        isStories: Boolean,
        remoteId: String?
    ) {
        val musicSafDoc = musicUrl?.let { fileManager.findExistingFile(it, remoteId, false) }
        if (musicSafDoc != null) {
            // The total duration and audio ranges from the transcode are passed unchanged to the
            // music pass.
            val videosFileUri = previewFileOutput.outputFiles!!.map { Uri.fromFile(it) }
            val videosTotalDurationUs = previewFileOutput.outputTotalDurationUs
            val audioRangesUs = previewFileOutput.audioRangesUs
            // Uses the same mapping as the single-video pass: the fraction divided by the divisor,
            // plus the offset.
            val progressListener: (Float) -> Unit = { normalized ->
                if (!isIdle) {
                    _progress.value =
                        Pair(downloadAction, (normalized / progressDivisor) + progressOffset)
                }
            }
            val result = mediaProcessor
                .addBackgroundMusicToStories(
                    videosFileUri,
                    musicSafDoc,
                    videosTotalDurationUs,
                    audioRangesUs,
                    remoteId.orEmpty(),
                    progressListener
                )
            if (result.processState == VideoProcessor.ProcessState.Success) {
                // Only a successful music pass fills the cache, which allows later requests with
                // the same key to skip transcoding.
                generatedFiles.addAll(result.outputData)
                if (isStories) {
                    result.outputData.map { File(it) }
                        .forEach { fileManager.getUriForFile(it, false) }
                    _imageUri.value = null
                } else
                    _generatedFiles.value = generatedFiles
            } else {
                // TODO: what to do if not success?
                if (!isIdle) {
                    postError(ExportException("Error while adding background music to stories"))
                }
            }
        } else {
            // Without music, the absolute paths of the transcoder outputs are cached; a null file
            // list leaves the cache empty.
            previewFileOutput.outputFiles?.map { it.absolutePath }?.let(generatedFiles::addAll)
            if (isStories) {
                previewFileOutput.outputFiles?.forEach {
                    fileManager.getUriForFile(it, false)
                }
                _imageUri.value = null
            } else
                _generatedFiles.value = generatedFiles
        }
    }


    /**
     * Deletes the current and the replaced export outputs before the base class clears its own
     * state.
     */
    override fun onCleared() {
        for (path in generatedFiles + staleGeneratedFiles) {
            fileManager.deleteFileFromUri(path)
        }
        super.onCleared()
    }

}
