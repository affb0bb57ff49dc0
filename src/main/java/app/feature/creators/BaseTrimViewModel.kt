package app.feature.creators

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.MediaInfo
import app.util.mediaDurationsMs
import app.video.ffmpeg.VideoThumbnailExtractor
import app.belrotec.SplitRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

abstract class BaseTrimViewModel(
    private val thumbnailExtractor: VideoThumbnailExtractor
) : BaseViewModel() {


    /**
     * Selected video duration
     */

    var durationMs: Long = 0
    var trimmedDurationMs: Long = 0

    abstract fun getMaxDurationMs(): Long // Each subclass defines its own maximum

    // Store raw trim values
    var trimStartMs: Long? = null
    var trimEndMs: Long? = null


    /**
     * Frame count to fill UI container
     */
    val frameCount = SingleEventLiveData<Int>()
    val durationLiveData = SingleEventLiveData<Long>()


    /**
     * List of selected images thumbnails
     */
    private val thumbnails = MutableLiveData<List<Bitmap>>()
    val thumbnailsLiveData: LiveData<List<Bitmap>> = thumbnails
    // Store thumbnails separately for each video
    private val thumbnailCache = mutableMapOf<Int, List<Bitmap>>()


    private val waveformData = MutableLiveData<Pair<Int, List<Float>>>()
    val waveformLiveData: LiveData<Pair<Int, List<Float>>> = waveformData


    /**
     * Assigned inside the IO coroutine of prepareVideoThumbnails; calling buildClip before that
     * runs throws, and an empty list makes first() throw.
     */
    lateinit var currentMediaInfo: List<MediaInfo>

    /**
     * Creates new [SplitRange] instance
     * @param startTimeMs start time in millisecond
     * @return [SplitRange] instance
     */
    fun buildClip(
        mediaInfo: MediaInfo,
        startTimeMs: Long,
        endTimeMs: Long = 0L
    ): SplitRange {
        // A set trimEndMs takes priority and is not capped by getMaxDurationMs. For example, 6000
        // at speed 2 gives 3000.
        val endTime = when {
            // A trimmed end, when set, is adjusted by the speed of the first media item
            trimEndMs != null -> (trimEndMs!! / currentMediaInfo.first().speed).toLong()
            endTimeMs > 0 -> min(getMaxDurationMs(), endTimeMs)
            else -> min(getMaxDurationMs(), startTimeMs)
        }
        // The trimmed start is adjusted by the speed of the first media item as well
        val startSplit = ((trimStartMs ?: 0L) / currentMediaInfo.first().speed).toLong()


            // Build the completed clip
            return SplitRange(
                mediaInfo = mediaInfo,
                startMs = startSplit,
                endMs = endTime,
                totalDurationMs = startTimeMs,
                maxRangeDurationMs = endTimeMs,
                isActive = true
            )
    }

    /**
     * Extract thumbnail pictures from the selected video for each media item
     */
    fun prepareVideoThumbnails(
        mediaInfo: List<MediaInfo>,
        framesContainerWidth: Int,
        framesContainerHeight: Int,
        speedFactor: Float = 10f,
        storageDirName: String
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // Store media items
        this@BaseTrimViewModel.currentMediaInfo = mediaInfo

        // Calculate durations in milliseconds for each MediaInfo (speed-adjusted)
        val durationList = mediaInfo.map { info ->
            if (info.isImageConvertedToVideo()) {
                // If media is an image converted to video, use speed as seconds
                info.speed * 1000 // convert speed seconds -> ms
            } else {
                // Normal video duration
                (info.durationMs ?: 0L) / info.speed
            }
        }

        trimmedDurationMs =
            mediaInfo.mediaDurationsMs().sum().toLong()
        durationMs = durationList.sum().toLong()


        // Total frames from the duration, kept between speedFactor and 150
        val firstIntervalMs = (durationMs.toFloat() * speedFactor / 20000L).let {
            ceil(it.toDouble()).toFloat()
        }
        val totalFrames = firstIntervalMs.toLong().coerceAtLeast(speedFactor.toLong()).coerceAtMost(150L)

        // Distribute frames across clips proportionally
        val framesPerClip = durationList.map { clipDurationMs ->
            ((clipDurationMs / durationMs) * totalFrames).toLong()
        }.toMutableList()

        var sumFrames = framesPerClip.sum()

        // Keep the total frame count even
        if (sumFrames % 2 != 0L) {
            sumFrames += 1
            framesPerClip[framesPerClip.size - 1] = framesPerClip.last() + 1
        }

        // Notify UI: total duration for player
        durationLiveData.postValue(durationMs.toLong())

        // Calculate total frames needed to fill UI width
        val totalFramesToFill = framesContainerWidth * sumFrames / speedFactor
        val thumbnailWidth = totalFramesToFill / sumFrames

        frameCount.postValue(totalFramesToFill.roundToInt())

        // Generate waveform bars
        val waveformFrames = (2 * thumbnailWidth).roundToInt()
        val totalFramesForWaveform = totalFramesToFill.roundToInt()
        val numBars = ceil(totalFramesForWaveform.toFloat() / waveformFrames).roundToInt()

        val barDuration = (durationMs.toFloat() / 1000) / numBars
        val waveform = (1..numBars).map { i -> i * barDuration }

        // Push waveform data to UI
        waveformData.postValue(waveformFrames to waveform)

        // Extract thumbnails for each media item
        thumbnailCache.clear()
        currentMediaInfo.forEachIndexed { index, info ->
            thumbnailExtractor.extractThumbnails(
                videoUri = info.uri!!,
                width = thumbnailWidth.roundToInt(),
                height = framesContainerHeight,
                framesPerClip[index],
                storageDirName
            ) { newThumbnails ->
                // Store thumbnails for this specific media index
                thumbnailCache[index] = newThumbnails.filterNotNull()

                // Combine all thumbnails from all videos in order
                val allThumbnails = thumbnailCache.values.flatten()
                // Each callback posts everything collected so far, so the UI fills in clip by
                // clip.
                thumbnails.postValue(allThumbnails)
            }
        }
    }

}
