package app.card.feedback

import app.guide.model2.ProgressState

/**
 * NonBlocking leaves the current progress display untouched; only Blocking and Idle toggle it.
 */
class CardEventObserver(private val fragment: GuideSheetFragment) : (ProgressState?) -> Unit {
    override fun invoke(state: ProgressState?) {
        when (state) {
            is ProgressState.Blocking -> fragment.showProgress(true, state.progressType)
            is ProgressState.NonBlocking -> {
            }
            is ProgressState.Idle -> fragment.showProgress(false, null)
            // The delayed states and no state leave the display as it is, like NonBlocking.
            else -> Unit
        }
    }
}
