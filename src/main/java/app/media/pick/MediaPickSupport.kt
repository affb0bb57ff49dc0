package app.media.pick

import app.guide.create2.GuideCreateViewModel
import app.guide.model2.Step.StepType
import app.selredex.entity.LocalMediaEntity
import app.ui.binding.FragmentMultipleMediaPickBinding

// The media pick tool's names for what the fragment and the editor's view model hold.

val MediaPickFragment.binding: FragmentMultipleMediaPickBinding
    get() = viewBinding as FragmentMultipleMediaPickBinding

/**
 * The media of the draft's [type]: the cover's picture and video, or the media of its cards of that type (only the
 * card with the row id [cardId] when one is given); null without a draft.
 */
fun GuideCreateViewModel.getCards(type: StepType, cardId: Int?): List<LocalMediaEntity>? {
    val draft = guide ?: return null
    if (type == StepType.COVER) return draft.selreDex.cover?.getMedias()?.filterNotNull().orEmpty()
    return draft.cards.orEmpty().filter { it.card.type == type && (cardId == null || it.card.rowId == cardId.toLong()) }
        .flatMap { it.card.localMedia }
}
