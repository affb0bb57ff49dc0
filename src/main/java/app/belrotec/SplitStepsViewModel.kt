package app.belrotec

import android.net.Uri
import app.base.SingleEventLiveData
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import app.feature.creators.BaseTrimViewModel
import app.files.FileManager
import app.media.processing.MediaProcessor
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class SplitStepsViewModel(
    val videoUtils: VideoMetadataReader,
    thumbnailExtractor: VideoThumbnailExtractor,
    val fileManager: FileManager,
    val mediaProcessor: MediaProcessor
) : BaseTrimViewModel(thumbnailExtractor) {

    /**
     * The active importJob or null
     */
    var importJob: Job? = null

    /**
     * The active split job or null
     */
    var splitJob: Job? = null

    /**
     * Receives the Uris resulting from the split
     */
    val selectedRanges = SingleEventLiveData<List<Uri>>()

    /**
     * Progress of the current processing operation
     */
    val processingProgress = SingleEventLiveData<Int>()

    /**
     * The Uri of the imported video
     */
    val videoUri = SingleEventLiveData<Uri>()

    /**
     * An event is sent once the video import has been cancelled
     */
    val importCancelled = SingleEventLiveData<Unit>()

    /**
     * An event is sent once the video split has been cancelled
     */
    val splitCancelled = SingleEventLiveData<Unit>()

    /**
     * Ten seconds.
     */
    override fun getMaxDurationMs() = 10000L

    /**
     * Cancels the active [importJob] if it exists and sends an event to the ui
     */
    suspend fun cancelVideoImport() {
        // Joining makes the event fire only after the import coroutine has finished. The event is
        // sent even when no job exists.
        importJob?.cancelAndJoin()
        importCancelled.setValue(Unit)
    }

    /**
     * Cancels the active [splitJob] if it exists and sends an event to the ui
     */
    suspend fun cancelBelroTec() {
        // The event is sent only after the split job has stopped, or right away if there is none.
        splitJob?.cancelAndJoin()
        splitCancelled.setValue(Unit)
    }

    /**
     * Builds a video [MediaInfo] for [videoPath], filled in from its metadata when available
     */
    fun buildVideoItem(videoPath: Uri): MediaInfo {
        // Source and target are both the input Uri. If no metadata is read, the item keeps its
        // default duration, fps and size.
        val videoItem = MediaInfo(
            uri = videoPath,
            originalType = MediaType.Video,
            playbackType = MediaType.Video,
            originalMediaUri = videoPath
        )

        videoUtils.readMetadata(videoPath)?.run {
            videoItem.durationMs = durationMs
            videoItem.defaultFps = frameRate

            // For a quarter-turn rotation, width and height are swapped so they match the
            // displayed frame. Example: 1920x1080 at 90 degrees becomes 1080x1920.
            if (rotation == 90 || rotation == 270) {
                videoItem.width = height
                videoItem.height = width
            } else {
                videoItem.width = width
                videoItem.height = height
            }
        }

        return videoItem
    }
}
