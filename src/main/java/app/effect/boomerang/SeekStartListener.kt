package app.effect.boomerang

import app.effect.PlayerAction
import app.belrotec.SplitRange

class SeekStartListener(private val trimFragment: BoomerangFragment) :
    Function4<List<SplitRange>, Long, Long, Int, Unit> {
    override fun invoke(
        ranges: List<SplitRange>,
        currentMs: Long,
        totalMs: Long,
        splitIndex: Int
    ) {
        trimFragment.apply {
            // This is set before Pause so that SplitRangesListener acts on the range updates that
            // follow.
            isSeeking = true
            viewModel.actions.value = PlayerAction.Pause
        }
    }
}
