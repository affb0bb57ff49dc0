package app.linkinput

import app.belrotec.SplitRange
import app.guide.model2.MediaInfo

/**
 * Hears a RangeSeekLayout (BelroTecRangeView): the ranges of all its bars at once. handleIndex is
 * 0 for a start thumb, 1 for an end thumb and -2 for the selection marker.
 */
interface RangeSeekListener {
    /** The selection marker moved to seekMs of the media. */
    fun onMediaSeek(mediaInfo: MediaInfo, seekMs: Long, handleIndex: Int)

    /** The selection marker was let go. */
    fun onSeekStopped()

    fun onEdgeScroll(towardsLeft: Boolean)

    /** A thumb moved; splitRanges holds the new range. */
    fun onSplitIndexChanged(splitRanges: List<SplitRange>, handleIndex: Int)

    /** A drag ended (updated false) or another bar became active (updated true). */
    fun onRangesChanged(splitRanges: List<SplitRange>, shouldScroll: Boolean)

    /** A thumb or the marker was grabbed at seekMs. */
    fun onDragEnd(splitRanges: List<SplitRange>, handleIndex: Int, seekMs: Long, totalDurationMs: Long)
}
