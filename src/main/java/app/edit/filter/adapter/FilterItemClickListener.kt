/*
 * Forwards a row tap to the adapter's selection listener with the filter of the wrapper bound when
 * the listener was made.
 */
package app.edit.filter.adapter

import android.view.View
import app.edit.filter.FilterItemWrapper

class FilterItemClickListener(private val holder: FilterAdapter.FilterViewHolder, private val item: FilterItemWrapper) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.adapter.selectedListener.onFilterSelected(item.filter)
    }
}
