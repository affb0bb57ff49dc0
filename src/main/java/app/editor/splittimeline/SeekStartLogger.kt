package app.editor.splittimeline

import app.effect.PlayerAction
import app.belrotec.SplitRange

class SeekStartLogger(private val trimFragment: TrimFragment) :
    Function4<List<SplitRange>, Long, Long, Int, Unit> {
    override fun invoke(
        ranges: List<SplitRange>,
        currentMs: Long,
        totalMs: Long,
        splitIndex: Int
    ) {
        // This is set before Pause so that SeekListener handles the debounced updates that follow.
        trimFragment.seekPending = true
        trimFragment.viewModel.videoPath.setValue(PlayerAction.Pause)
        timber.log.Timber.d("Seek to: seek started")
    }
}
