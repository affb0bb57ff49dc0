package app.playback

import app.combine.getMediaInfo
import app.guide.create2.GuideCreateViewModel
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import app.guide.model2.Step

// The voice-over screen's view of the editor's draft.

/** The enabled clips of the draft's card of [type] with the orderno [cardId] (the advanced editor's card id), as the players see them. */
fun GuideCreateViewModel.displayedCards(type: Step.StepType, cardId: Int?): List<MediaInfo> =
    guide?.cards.orEmpty().filter { it.card.type == type && it.card.orderno == cardId }
        .flatMap { it.card.localMedia }.filter { it.enabled }.mapNotNull { getMediaInfo(it) }

val MediaInfo.type: MediaType?
    get() = originalType
