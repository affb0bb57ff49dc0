/*
 * Replaces the reorder adapter's whole step list with a new one and redraws it. When the new list
 * is empty, it also calls the activity's fadeInViews.
 */
package app.guide.cards

import com.valrivel.feature.guide.reorder.ReorderCardsActivity

class ReorderListUpdater(private val activity: ReorderCardsActivity): (List<CardItemWrapper>) -> Unit {
    override fun invoke(cards: List<CardItemWrapper>) {
        with(activity) {
            with(adapter) {
                steps.clear()
                steps.addAll(cards)
                notifyDataSetChanged()
                if (cards.isEmpty()) {
                    ReorderCardsActivity.fadeInViews(activity)
                }
            }
        }
    }

}
