/*
 * Compares two lists of VideoOverlayEffectAdapter.EffectItemWrapper for DiffUtil by the same rules
 * as FilterDiffCallback. Rows match on equality or equal hash codes. Contents match only when the
 * selection is unchanged and the effect items are equal.
 */
package app.edit.filter.adapter

import androidx.recyclerview.widget.DiffUtil
import app.videooverlay.effects.VideoOverlayEffectAdapter

class ItemDiffCallback(private val oldList: List<VideoOverlayEffectAdapter.EffectItemWrapper>, private val newList: List<VideoOverlayEffectAdapter.EffectItemWrapper>) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Selection is checked first, so a toggled row counts as changed even when its effect item
        // is equal.
        return if (old.selected != new.selected) false else old.videoOverlayEffectItem == new.videoOverlayEffectItem
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old == new || old.hashCode() == new.hashCode()
    }

}
