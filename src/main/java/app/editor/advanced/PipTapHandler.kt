package app.editor.advanced

import app.editor.advanced.AdvancedCardAdapter.CardViewHolder
import app.guide.model2.GuideCreateCardModel

/**
 * Pip thumbnail tap action: reports a click on the card's step.
 */
class PipTapHandler(private val holder: CardViewHolder, private val item:GuideCreateCardModel) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // The Boolean is the pip's new swapped state; only a tap that clears it is reported.
        if (!it) {
            holder.adapter.pagerAdapterActionListener.onStepClick(item.card)
        }
    }
}
