/*
 * Describes one trim, split or cut range on a media item, with optional limits and thumb
 * drawables.
 */
package app.belrotec

import app.guide.model2.MediaInfo
import com.valrivel.android.R

data class SplitRange(
    val mediaInfo: MediaInfo,
    val startMs: Long,
    val endMs: Long,
    val totalDurationMs: Long,
    val maxRangeDurationMs: Long = 0,
    val minStartMs: Long? = null,
    val maxEndMs: Long? = null,
    val thumbDragMode: ThumbDragMode = ThumbDragMode.Both,
    val thumbLeft: Int? = R.drawable.ic_split_range_handle_left,
    val thumbRight: Int? = R.drawable.ic_split_range_handle_right,
    val type: SplitRangeAction = SplitRangeAction.Trim,
    val isActive: Boolean = false
) {
    /**
     * Scales the start by the media speed and truncates the result, so startMs 1000 at speed 1.5
     * gives 1500.
     */
    fun getStartPosition(): Long {
        return (startMs * mediaInfo.speed).toLong()
    }

    fun getEndPosition(): Long {
        return (endMs * mediaInfo.speed).toLong()
    }

    /**
     * A maxRangeDurationMs of 0 means no limit; a range from 1000 to 4000 with a limit of 3000
     * counts as reached.
     */
    fun isMaxRangeReached(): Boolean {
        if (maxRangeDurationMs == 0L) return false
        return (endMs - startMs) >= maxRangeDurationMs
    }
}
