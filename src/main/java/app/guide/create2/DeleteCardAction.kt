/*
 * Deletes the card at a given adapter position from the guide preview. Product cards go straight
 * to the view model. Other cards are deleted at once when they hold no content. Otherwise the
 * card's preview is paused and a non-cancelable dialog asks for confirmation before the delete.
 */
package app.guide.create2

import app.dialog.GenericDialog
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.Step
import app.selredex.entity.SelreDexWithRelations
import com.valrivel.android.R

class DeleteCardAction(
    private val fragment: CreateGuideFragment
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // Without a preview adapter no item can be looked up, so the call does nothing.
        val adapter = fragment.previewAdapter ?: return
        var index = position
        // Only GuideCreateCardModel items carry a step id; for other items cardId is null, so
        // isCardEmpty finds no matching card and treats it as empty.
        val cardId: Int? = (adapter.items[index] as? GuideCreateCardModel)?.stepId?.toInt()
        val cardType = adapter.items[index].cardType
        // Product cards skip both the emptiness check and the confirmation dialog.
        if (cardType == Step.StepType.PRODUCTS_V2) {
            val isLastCard = fragment.viewModel.guide?.let { guide ->
                guide.cards.orEmpty().isNotEmpty()
            }

            // Passes true when there is no guide or the guide has no cards
            fragment.viewModel.deleteCard(cardType, cardId, force = isLastCard != true)
            return
        }

        val isCardEmpty = isCardEmpty(fragment.viewModel.guide, cardType, cardId)
        if (isCardEmpty) {
            fragment.viewModel.deleteCard(cardType, cardId, force = true)
        } else {
            adapter.getPreview(index)?.pause()
            // The delete button forces the delete; cancel rebinds the row at the original position
            // so it is redrawn.
            val dialog = GenericDialog.create(
                R.string.delete_card,
                0,
                R.string.delete,
                { fragment.viewModel.deleteCard(cardType, cardId, force = true) },
                R.string.cancel,
                { adapter.notifyItemChanged(position) },
                fragment.getString(
                    R.string.are_you_sure_you_want_delete_card,
                    when {
                        cardType == Step.StepType.COVER -> fragment.getString(R.string.cover)
                        // (--index).plus(1) gives back the position: position 3 drops index to 2,
                        // then adding 1 shows card number 3; any other type throws.
                        cardType.ordinal == 2 || cardType.ordinal == 3 ->
                            fragment.getString(R.string.card_number, (--index).plus(1))
                        else -> throw IllegalStateException("Invalid card type")
                    }
                )
            )
            dialog.isCancelable = false
            dialog.show(fragment.childFragmentManager, "dialog")
        }
    }

    /**
     * Returns true when there is nothing to lose: no guide, an empty cover, a card not found by
     * id, or a card without content for its type.
     */
    private fun isCardEmpty(
        guide: SelreDexWithRelations?,
        cardType: Step.StepType,
        cardId: Int?
    ): Boolean {
        guide ?: return true
        // A cover counts as empty only when it has neither still nor video media and its title is
        // empty.
        if (cardType == Step.StepType.COVER) {
            val selreDex = guide.selreDex
            val cover = selreDex.cover
            val hasMedia = cover != null && (cover.stillMedia != null || cover.videoMedia != null)
            val hasTitle = selreDex.title.isNotEmpty()
            return !(hasMedia || hasTitle)
        } else {
            if (cardType.ordinal != 1 && cardType.ordinal != 2 && cardType.ordinal != 3) {
                throw IllegalStateException("Invalid step type")
            }
            // Cards are matched by rowId converted to Int; other types count as non-empty with any
            // product, otherwise empty only when the title is null or empty.
            val card = guide.cards?.firstOrNull { cardWithMedia -> cardWithMedia.card.rowId.toInt() == cardId }
                ?: return true
            // Cards of the type with ordinal 1 count as empty when they have no media
            when (card.card.type?.ordinal) {
                1 -> {
                    return card.mediaEntities.isNullOrEmpty()
                }

                else -> return if (card.products.orEmpty().isNotEmpty()) false
                else card.card.title.isNullOrEmpty()
            }
        }
    }
}
