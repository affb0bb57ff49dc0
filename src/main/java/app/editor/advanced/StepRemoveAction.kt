/*
 * Asks the adapter's action listener to remove the bound item's card. The holder only passes the
 * request on.
 */
package app.editor.advanced

import app.editor.advanced.AdvancedCardAdapter.CardViewHolder
import app.guide.model2.GuideCreateCardModel

/**
 * Asks the listener to remove the card.
 */
class StepRemoveAction(private val holder: CardViewHolder, private val item:GuideCreateCardModel) : Function0<Unit> {
    override fun invoke() {
        holder.adapter.pagerAdapterActionListener.onStepRemove(item.card)
    }
}
