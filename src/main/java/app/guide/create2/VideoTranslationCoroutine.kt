/*
 * Sets a new translation on one clip of a step. Every card of that step is reset to position 0 and
 * ToProcess. The clip is marked for processing, its processed file is dropped, and the cards are
 * stored. A missing step or clip returns early.
 */
package app.guide.create2

import app.guide.model.ImageTransform
import app.guide.model2.Step
import app.selredex.entity.MediaProcessingState

/**
 * Apply a translation transform to a video card.
 */
suspend fun videoTranslationCoroutine(
    viewModel: GuideCreateViewModel,
    type: Step.StepType,
    cardId: Int?,
    clipId: Long,
    translation: ImageTransform?,
) {
    val cards = viewModel.getCards(type, cardId) ?: return
    val card = cards.find { it.id == clipId } ?: return
    for (c in cards) {
        c.position = 0
        c.state = MediaProcessingState.ToProcess
    }

    viewModel.mediaProcessor.resetChannel()
    viewModel.markForProcessing(card)
    viewModel.dropProcessedFile(card, true)
    card.translation = translation
    viewModel.storeCardMedia()
}
