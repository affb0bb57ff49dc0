/*
 * Turns handle-drag updates into player seeks, acting only after SeekStartLogger has set
 * seekPending. It seeks to the start or end of the first active range, scaled by clip speed.
 */
package app.editor.splittimeline

import app.effect.PlayerAction
import app.belrotec.SplitRange

class SeekListener(private val trimFragment: TrimFragment) : Function1<Pair<List<SplitRange>, Int>, Unit> {
    override fun invoke(updates: Pair<List<SplitRange>, Int>) {
        val ranges = updates.first
        val splitIndex = updates.second
        // Without seekPending the update is dropped.
        if (trimFragment.seekPending) {
            var seekPosMs: Long
            val range =
                TrimFragment.findEnabledRange(trimFragment, ranges) ?: return
            val speed = range.mediaInfo.speed
            seekPosMs = if (splitIndex == 0) range.startMs else range.endMs
            // The timeline time is scaled by speed to get the player position, e.g. 2000 ms at
            // speed 1.5 gives 3000.
            val seekPos = seekPosMs * speed
            timber.log.Timber.d("Seek to: $seekPos")
            trimFragment.viewModel.videoPath.setValue(
                PlayerAction.Seek(
                    seekPos.toLong(),
                    splitIndex,
                    range.isMaxRangeReached()
                )
            )
        }
    }
}
