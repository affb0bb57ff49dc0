/*
 * Applies each new filter list to the adapter: it diffs the list against the current items, swaps
 * the items, then dispatches the diff so only the changed rows update.
 */
package app.edit.filter

import androidx.recyclerview.widget.DiffUtil
import app.edit.filter.adapter.FilterDiffCallback

class FiltersObserver(val fragment: FilterFragment) : Function1<List<FilterItemWrapper>, Unit> {

    override fun invoke(newList: List<FilterItemWrapper>) {
        val adapter = fragment.filtersAdapter
        DiffUtil.calculateDiff(FilterDiffCallback(adapter.items, newList)).apply {
            adapter.items.apply {
                clear()
                addAll(newList)
            }
            dispatchUpdatesTo(adapter)
        }
    }
}
