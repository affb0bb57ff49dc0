/*
 * Returns false only when the drop target is the add card holder; the source holder is not
 * examined.
 */
package app.combine

import androidx.recyclerview.widget.RecyclerView

object AddCardDragCheck : (RecyclerView.ViewHolder, RecyclerView.ViewHolder) -> Boolean {
    override fun invoke(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return target !is CombineMediaAdapter.AddCardViewHolder
    }
}
