/*
 * Toggles the tapped item's selection unless that would leave none selected, then reports the new
 * count and redraws the row. With a count of 1, deselecting is refused; with a count of 0, even
 * selecting is refused.
 */
package app.combine

import android.view.View
import app.selredex.entity.LocalMediaEntity

class MediaClickListener(
    private val holder: CombineMediaAdapter.MediaViewHolder,
    private val item: LocalMediaEntity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selected = !item.selected
        val wasSelected = holder.parentAdapter.countSelected()

        if (wasSelected > 0 && selected || wasSelected > 1) {
            item.selected = selected
            holder.parentAdapter.listener.onItemChanged(item, holder.parentAdapter.countSelected())
            holder.parentAdapter.notifyItemChanged(position)
        }
    }
}
