/*
 * Applies a filter to the media of a card found by step type and card id. It resets the card's
 * media for reprocessing, cancels the processor, drops stale processed files and restarts the view
 * model's load. A null card list does nothing.
 */
package app.guide.create2

import app.edit.filter.FilterType
import app.guide.model2.StepType
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState
import kotlinx.coroutines.CoroutineScope

internal class SetFilterCoroutine(
    private val viewModel: GuideCreateViewModel,
    private val type: StepType,
    private val cardId: Int?,
    private val mediaId: Long?,
    private val mediaFilter: FilterType,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getCards(type, cardId)?.let {
            // Picks the one media to change. With an id, it is the first item with that id;
            // without one, it is the only item when the list holds exactly one. For example, a
            // null id with three items gives null, and so does an id that matches none.
            val mediaToUpdate: LocalMediaEntity? = when (val id = mediaId) {
                null -> when {
                    it.size == 1 -> it.first()
                    else -> null
                }
                else -> it.firstOrNull { it.id == id }
            }
            when {
                // Only the chosen media gets the new filter and loses its processed file, but
                // every item is reset to position 0 and ToProcess.
                mediaToUpdate != null -> {
                    it.forEach {
                        it.position = 0
                        it.state = MediaProcessingState.ToProcess
                    }
                    viewModel.mediaProcessor.cancelProcessing()
                    viewModel.dropProcessedFile(mediaToUpdate, true)
                    mediaToUpdate.filter = mediaFilter
                    viewModel.restartLoad(false, false)
                }
                // An empty list changes nothing and does not restart the load.
                it.isEmpty() -> Unit
                else -> {
                    // With no single target, every item gets the filter, and processing is
                    // cancelled before any processed file is dropped.
                    viewModel.mediaProcessor.cancelProcessing()
                    it.forEach {
                        it.position = 0
                        it.state = MediaProcessingState.ToProcess
                        viewModel.dropProcessedFile(it, true)
                        it.filter = mediaFilter
                    }
                    viewModel.restartLoad(false, false)
                }
            }
        }
    }
}
