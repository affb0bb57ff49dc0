/*
 * Applies a list of edit events to the cards of one step. First, all cards are reset to position 0
 * and ToProcess and the processor channel is reset. Then each event is handled in order. A Trim
 * event updates one card's bounds and saves all cards. A Cut event splits the original file into
 * pieces, which replace the card through addMedia.
 */
package app.guide.create2

import app.guide.model2.Effect
import app.guide.model2.Step
import app.selredex.entity.MediaProcessingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Cut / Trim video steps.
 */
suspend fun stepVideoTrimCoroutine(
    scope: CoroutineScope,
    viewModel: GuideCreateViewModel,
    step: Step.StepType,
    stepIdx: Int?,
    events: List<Any>,
    keepSound: Boolean,
) {
    val cards = viewModel.getCards(step, stepIdx) ?: return
    viewModel.mediaProcessor.resetChannel()
    for (card in cards) {
        card.position = 0
        card.state = MediaProcessingState.ToProcess
    }

    // Process events one by one.
    for (event in events) {
        // Only Trim and Cut events do anything. Any other event type is ignored.
        when (event) {
            is Effect.Trim -> {
                val card = cards.find { it.id == event.id }
                if (card != null) {
                    viewModel.markForProcessing(card)
                    viewModel.dropProcessedFile(card, true)
                    card.trimStartMs = event.startMs
                    card.trimEndMs = event.endMs
                    card.boomerang = keepSound
                }
                // Cards are saved even when no card matches the event.
                viewModel.storeCardMedia()
            }
            is Effect.Cut -> {
                // Unlike Trim, a Cut event with no matching card skips straight to the next event
                // and saves nothing.
                val card = cards.find { it.id == event.id } ?: continue
                viewModel.markForProcessing(card)
                viewModel.stateLiveData.value = app.guide.model2.ProgressState.DelayedBlocking(
                    app.guide.model2.LoadState.Loading,
                    app.belrotec.ImportStage.ProcessingMedia)

                // On cancellation the function returns at once, so later events in the list are
                // never processed.
                if (!scope.isActive) return

                val fileUri = android.net.Uri.parse(card.localOriginalFileUri)
                val title = viewModel.getTitle()
                // Trimming covers the first half of the overall progress.
                val pieces = viewModel.mediaProcessor.splitVideo(fileUri, event.cutRangesMs, title) { pct ->
                    val progress = 0f * 50 + pct.toFloat() / 100 * 50
                    viewModel.cardState.value = app.guide.model2.MultiStepProgress(progress)
                }
                val uris = pieces.map { android.net.Uri.fromFile(java.io.File(it.path)) }

                if (!scope.isActive) return
                viewModel.dropProcessedFile(card, true)
                val uriAndType = uris.map { uri ->
                    uri to (viewModel.resolveMimeType(uri) ?: "")
                }
                // The pieces replace a copy of the cut card, and their progress starts at offset
                // 50 to continue the bar.
                viewModel.addMedia(
                    scope,
                    uriAndType, true,
                    CreateUiEvent.ReplaceSelected(card.copy()),
                    true,
                    progressOffset = 50,
                )
            }
            else -> {}
        }
    }
}
