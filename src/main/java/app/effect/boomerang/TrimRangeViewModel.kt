package app.effect.boomerang

import app.base.SingleEventLiveData
import app.effect.PlayerAction
import app.feature.creators.BaseTrimViewModel
import app.guide.model2.Effect.Trim
import app.guide.model2.MediaInfo
import app.util.pickEvents
import app.video.ffmpeg.VideoThumbnailExtractor
import androidx.lifecycle.MutableLiveData

class TrimRangeViewModel(thumbnailExtractor: VideoThumbnailExtractor) :
    BaseTrimViewModel(thumbnailExtractor) {

    /**
     * This defaults to 0 and must be set before setRange, because every emitted Trim carries it.
     */
    var mediaId: Long = 0
    var rangeUpdates = MutableLiveData<Trim>()
    /**
     * One-shot player commands sent by the boomerang timeline listeners.
     */
    var actions = SingleEventLiveData<PlayerAction>()

    override fun getMaxDurationMs() = 1000L

    fun setRange(startMs: Long, endMs: Long, playWhenReady: Boolean) {
        // A range that spans the whole clip clears the trim.
        if (startMs == 0L && endMs >= trimmedDurationMs) {
            // Null start and end mean untrimmed.
            this.trimStartMs = null
            this.trimEndMs = null
        } else {
            this.trimStartMs = startMs
            this.trimEndMs = endMs
        }
        // An event is emitted on every call, even when the bounds are unchanged.
        rangeUpdates.value = Trim(mediaId, trimStartMs, trimEndMs, playWhenReady = playWhenReady)
    }

    val pendingStart = SingleEventLiveData<Long>()
    val skipSeek = SingleEventLiveData<Long>()
    val pendingEnd = SingleEventLiveData<Long>()
    val selectedRange = SingleEventLiveData<Trim>()
    val selectedMedia = SingleEventLiveData<MediaInfo>()

    // The names AdvancedModeFragment observes these by: the range, close/back, apply (the media
    // id of the applied range, which the editor's handler reads).
    val boomerangChanged get() = rangeUpdates
    val cancelled get() = pendingStart
    val applied = selectedRange.pickEvents { it.id }
}
