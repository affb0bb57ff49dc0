/*
 * Moves one step in the reorder adapter's list and notifies the adapter of that single move.
 */
package app.guide.cards

import com.valrivel.feature.guide.reorder.ReorderCardsActivity

class MoveItemAction(private val activity: ReorderCardsActivity) : (Int, Int) -> Unit{
    override fun invoke(fromPos: Int, toPos: Int) {
        with(activity) {
            with(adapter) {
                val item = steps[fromPos]
                // The item is removed first and then inserted at toPos; for example, moving 0 to 2
                // in [A,B,C] gives [B,C,A].
                steps.removeAt(fromPos)
                steps.add(toPos, item)
                notifyItemMoved(fromPos, toPos)
            }
        }
    }
}
