/*
 * Applies a voice-over file, or removes it when the file is null, for the cards of a section or
 * position. It stops processing, resets every card, marks each card for processing with the new
 * voice-over, restarts loading and finally calls the callback.
 */
package app.guide.create2

import app.guide.model.MediaType
import app.guide.model2.Step
import app.selredex.entity.MediaProcessingState
import java.io.File

suspend fun setVoiceOver(viewModel: GuideCreateViewModel, voiceOverSection: Step.StepType, position: Int?, file: File?, finalCallback: () -> Unit) {
    // When no cards are found, nothing is cancelled and the callback is never called.
    val cards = viewModel.getCards(voiceOverSection, position) ?: return
    viewModel.mediaProcessor.cancelProcessing()
    cards.forEach { card ->
        viewModel.resetCard(card)
    }
    cards.forEach { card ->
        card.voiceOverUri = file?.absolutePath
        card.sortOrder = 0
        if (card.type == MediaType.Image) {
            card.videoSpeed = 4.0f
        }
        card.state = MediaProcessingState.ToProcess
        // Without a voice-over file, cards with a speed change are processed silent
        card.isSilent = file == null && card.hasSpeedChange()
    }
    viewModel.restartLoad(false, false, true)
    finalCallback()
}
