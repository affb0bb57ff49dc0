package app.editor.advanced

import app.editor.advanced.AdvancedCardAdapter.CardViewHolder
import app.guide.model2.GuideCreateCardModel

/**
 * Reports failed state.
 */
class FailureReporter(private val holder: CardViewHolder, private val item:GuideCreateCardModel) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // Only a false result is reported; success is ignored.
        if (!it) {
            holder.adapter.pagerAdapterActionListener.onStepClick(item.card)
        }
    }
}
