/*
 * Gives each holder its drag and swipe directions. The add card gets no movement at all, while
 * each media card may be dragged up, down, left or right. Swiping is off for both.
 */
package app.combine

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

object AddCardMovementFlags : (RecyclerView.ViewHolder) -> Int {
    override fun invoke(it: RecyclerView.ViewHolder): Int {
        return when (it) {
            is CombineMediaAdapter.AddCardViewHolder -> ItemTouchHelper.Callback.makeMovementFlags(0, 0)
            else -> ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        }
    }
}
