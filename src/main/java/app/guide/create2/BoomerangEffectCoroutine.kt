/*
 * Schedules a boomerang version of one clip. A copy of the found card gets the given trim bounds,
 * no audio and the boomerang flag, then goes to the media processor. A missing card ends the call
 * silently.
 */
package app.guide.create2

import app.guide.model2.Step

/**
 * Apply Boomerang to a video card.
 */
suspend fun boomerangEffectCoroutine(
    viewModel: GuideCreateViewModel,
    type: Step.StepType,
    cardId: Int?,
    clipId: Long,
    boomerangStart: Long?,
    boomerangEnd: Long?,
) {
    val origCard = viewModel.findLocalMedia(type, cardId, clipId) ?: return
    val card = origCard.copy()
    card.trimStartMs = boomerangStart
    card.trimEndMs = boomerangEnd
    // The processed file reference is cleared on the copy only, not on the card that
    // findLocalMedia returned.
    card.localProcessedFileUri = null
    card.hasAudio = false
    card.boomerang = true

    val title = viewModel.getTitle()
    viewModel.mediaProcessor.scheduleSingleVideoToProcess(card, title)
    viewModel.endTimeEvents.value = card.id
}
