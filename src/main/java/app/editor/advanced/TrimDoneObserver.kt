package app.editor.advanced

import androidx.lifecycle.viewModelScope
import app.guide.create2.stepVideoTrimCoroutine
import kotlinx.coroutines.launch

/**
 * Observer that stops the previews and applies the given media updates to the current card,
 * cancelling any replacement that is still running.
 */
class TrimDoneObserver(
    private val fragment: AdvancedModeFragment,
) : (List<Any>) -> Unit {

    override fun invoke(resList: List<Any>) {
        fragment.requireAdapter().resetPreviews()

        fragment.requireAdapter()
            .clearProgressCallback(index = fragment.getBinding().viewPager.currentItem)

        // Type and id are captured now, so the coroutine updates this card even if the pager moves
        // on.
        val viewModel = fragment.getViewModel()
        val cardType = fragment.cardType
        val cardId = fragment.currentCardId

        // Only the latest update list is applied, because the earlier replacement is cancelled.
        viewModel.replaceJob?.cancel()
        viewModel.replaceJob = viewModel.viewModelScope.launch {
            stepVideoTrimCoroutine(this, viewModel, cardType, cardId, resList, false)
        }
    }
}
