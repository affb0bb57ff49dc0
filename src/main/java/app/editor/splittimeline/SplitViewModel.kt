/*
 * Holds the split screen's state: the clips laid out on one timeline, the edits recorded per media
 * id, the ranges cached per tab, and the LiveData channels the screen observes. buildSplitRanges
 * turns the clips into timeline ranges, and publishSelectedIds sends all clip ids out on a single
 * event.
 */
package app.editor.splittimeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.SingleEventLiveData
import app.effect.PlayerAction
import app.feature.creators.BaseTrimViewModel
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import app.video.ffmpeg.VideoThumbnailExtractor
import app.belrotec.SplitRange
import app.util.pickEvents

class SplitViewModel(
    videoThumbnailExtractor: VideoThumbnailExtractor
) : BaseTrimViewModel(videoThumbnailExtractor) {

    /**
     * Also returned by getMaxDurationMs; stays 0 until assigned.
     */
    var duration = 0L
    var clips: List<MediaInfo> = emptyList()

    var videoPath = SingleEventLiveData<PlayerAction>()
    var trimUpdates = MutableLiveData<Effect.Trim>()
    var trimLiveData: LiveData<Effect.Trim> = trimUpdates

    var editUpdates = MutableLiveData<List<Effect>>()
    var editUpdatesLive: LiveData<List<Effect>> = editUpdates

    val selectedIdsLive = SingleEventLiveData<List<Long>>()

    // The names AdvancedModeFragment observes these by.
    val rangeChanged get() = trimLiveData
    val splitRequested get() = selectedIdsLive
    val applied get() = editUpdatesLive
    // Close and back publish the selected ids; the player commands all travel on videoPath.
    val closeRequested = selectedIdsLive.pickEvents { it }
    /**
     * Only Seek actions pass this lambda, while Play and Pause below are matched by equality.
     */
    val seekRequested = videoPath.pickEvents { it as? PlayerAction.Seek }
    val playRequested = videoPath.pickEvents { it.takeIf { it == PlayerAction.Play } }
    val pauseRequested = videoPath.pickEvents { it.takeIf { it == PlayerAction.Pause } }

    /**
     * A LinkedHashMap, so edits keep the order in which each media id was first recorded.
     */
    var editsById: MutableMap<Long, Effect> = LinkedHashMap()

    var rangesByTab: MutableMap<TrimMode, List<SplitRange>> = mutableMapOf()

    override fun getMaxDurationMs(): Long = duration

    /**
     * Places the clips end to end in speed-scaled time, each range bounded by its own clip's slot.
     * Example: a 10000ms clip at speed 2 trimmed to 2000..8000 becomes 1000..4000 with limits
     * 0..5000, and the next clip starts at 5000. Only the first range is active.
     */
    fun buildSplitRanges(): List<SplitRange> {
        val list = mutableListOf<SplitRange>()
        var prevEnd = 0L
        clips.forEachIndexed { index, clip ->
            val offset = prevEnd.toFloat()
            val effStart = ((clip.trimStartMs ?: 0L) / clip.speed) + offset
            val effEnd = ((clip.trimEndMs ?: clip.durationMs ?: 0L) / clip.speed) + offset
            val effTotal = ((clip.durationMs ?: 0L) / clip.speed)

            list += SplitRange(
                mediaInfo = clip,
                startMs = effStart.toLong(),
                endMs = effEnd.toLong(),
                totalDurationMs = durationMs,
                maxRangeDurationMs = durationMs,
                minStartMs = prevEnd,
                maxEndMs = (offset + effTotal).toLong(),
                isActive = index == 0
            )
            // Advances by the truncated slot length, which becomes the next clip's offset and
            // minStartMs.
            prevEnd += effTotal.toLong()
        }
        return list
    }

    fun publishSelectedIds() {
        // Emits every clip's media id in clip order; this one event feeds both splitRequested and
        // closeRequested.
        selectedIdsLive.setValue(clips.map { it.mediaId })
    }
}
