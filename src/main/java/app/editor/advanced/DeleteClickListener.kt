package app.editor.advanced

import android.view.View
import app.guide.model2.MultipleMediaConfig
import app.guide.model2.Step

/**
 * Click listener that deletes the media of the current card once the discard is confirmed. When
 * the card holds several media items, the user picks one first.
 */
class DeleteClickListener(
    val fragment: AdvancedModeFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // If no cards are found, the click does nothing.
        fragment.getViewModel().getCards(fragment.cardType, fragment.currentCardId)?.let { cards ->
            if (cards.size == 1 || fragment.cardType == Step.StepType.COVER) {
                fragment.showDiscardDialog {
                    fragment.getViewModel().deleteCard(
                        type = fragment.cardType,
                        cardId = fragment.currentCardId,
                    )
                }
            } else {
                val config = MultipleMediaConfig(null, false, false)
                val step = fragment.getViewModel().getCardWithRelations(
                    cardId = fragment.currentCardId,
                )
                // If the step or its card is missing, row id 0 is passed. The pick is applied only
                // after the discard is confirmed.
                fragment.openMediaPicker(step?.card?.rowId ?: 0L, config) { entity, _ ->
                    fragment.showDiscardDialog(MediaOpenAction(this, entity))
                }
            }
        }
    }
}
