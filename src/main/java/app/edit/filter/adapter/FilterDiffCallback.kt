/*
 * Tells DiffUtil how two filter lists differ. Rows match when their wrappers are equal or share a
 * hash code. Contents match when the filter and the selection both agree.
 */
package app.edit.filter.adapter

import androidx.recyclerview.widget.DiffUtil
import app.edit.filter.FilterItemWrapper

class FilterDiffCallback(private val oldList: List<FilterItemWrapper>, private val newList: List<FilterItemWrapper>) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.selected == new.selected && old.filter == new.filter
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // The data class hash covers selected as well, so a toggled row usually counts as a
        // different item and is removed and inserted rather than changed.
        return old == new || old.hashCode() == new.hashCode()
    }

}
