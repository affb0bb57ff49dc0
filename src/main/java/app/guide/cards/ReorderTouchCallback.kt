/*
 * Drives drag-to-reorder for an ItemTouchHelper: each move passes the dragged and target adapter
 * positions to moveAction. Optional lambdas can replace the default movement flags and drop rule.
 * During a drag the row is raised and faded, and clearView restores it. The dragging flag makes
 * the end of a drag fire onClearAction once.
 */
package app.guide.cards

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.ItemTouchHelper

class ReorderTouchCallback(private val moveAction: (Int, Int) -> Unit, private val movementFlags: ((ViewHolder) -> Int)? = null, private val canDropOver: ((ViewHolder, ViewHolder) -> Boolean)? = null, private val onClearAction: (() -> Unit)? = null) : ItemTouchHelper.Callback() {

    override fun canDropOver(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean {
        // Without a lambda, every target is accepted.
        if (canDropOver != null) return canDropOver.invoke(current, target)
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Converting 0dp to pixels gives 0, which resets the elevation added during the drag.
        viewHolder.itemView.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, viewHolder.itemView.resources.displayMetrics)
        viewHolder.itemView.alpha = 1.0f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        if (movementFlags != null) return movementFlags.invoke(viewHolder)
        // By default a row can be dragged in all four directions and cannot be swiped, since the
        // swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper the move was applied, so moveAction must update the
        // list and notify the adapter to keep positions in step.
        moveAction.invoke(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true
            viewHolder?.itemView?.run {
                context?.let {
                    elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, it.resources.displayMetrics)
                    alpha = 0.5f
                }
            }
        }
        // IDLE also arrives when no drag took place; the flag limits onClearAction to the end of a
        // real drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && dragging) {
            dragging = false
            onClearAction?.invoke()
        }
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // Nothing to do here
    }

    var dragging = false
}
