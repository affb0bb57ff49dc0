/*
 * While isSeeking is set, seeks the player to the dragged handle's time on the selected range,
 * scaled by clip speed.
 */
package app.effect.boomerang

import app.effect.PlayerAction
import app.belrotec.SplitRange

class SplitRangesListener(private val trimFragment: BoomerangFragment) :
    Function1<Pair<List<SplitRange>, Int>, Unit> {
    override fun invoke(updates: Pair<List<SplitRange>, Int>) {
        val ranges = updates.first
        val splitIndex = updates.second
        if (trimFragment.isSeeking) {
            var seekMs: Long
            val range = trimFragment.findSelectedItem(ranges) ?: return
            // Handle 0 is the start handle, and any other index seeks to the range end.
            seekMs = if (splitIndex == 0) range.startMs else range.endMs
            // isSeekEnabled is cleared here, so each time it is set, one update sends the range to
            // the view model without auto-play.
            if (trimFragment.isSeekEnabled) {
                trimFragment.isSeekEnabled = false
                trimFragment.viewModel.setRange(
                    (range.startMs * trimFragment.mediaInfo.speed).toLong(),
                    (range.endMs * trimFragment.mediaInfo.speed).toLong(),
                    false
                )
            }
            trimFragment.viewModel.actions.value = (
                PlayerAction.Seek(
                    (seekMs * trimFragment.mediaInfo.speed).toLong(),
                    splitIndex,
                    range.isMaxRangeReached()
                )
            )
        }
    }

}
