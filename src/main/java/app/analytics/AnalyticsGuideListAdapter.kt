/*
 * Shows a load-more list of rows, each with a title and a formatted view count, and passes row
 * taps to the listener. View type 1 gets the progress layout and every other type a row. Binding
 * fills only row holders. Stable ids come from each item's itemId, so a row keeps its id across
 * list updates.
 */
package app.analytics

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.CreatorViewHolder
import app.feature.creators.LoadMoreAdapter
import app.valrivel.stats.ListItem
import app.progress.CountFormatter
import app.ui.binding.ItemAnalyticsValrivelRowBinding
import app.util.inflate
import app.util.onClick
import com.valrivel.android.R

class AnalyticsGuideListAdapter(
    private val listener: RowClickListener,
) : LoadMoreAdapter<ListItem.Item, RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun getItemId(i: Int): Long {
        // Positions outside the current items, such as a stale index after the list shrank, get
        // NO_ID instead of throwing.
        if (i < 0 || items.size <= i) return RecyclerView.NO_ID
        return items[i].itemId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The loading footer holder has no content to bind.
        if (holder !is RowViewHolder) return

        val item = items[i]

        holder.binding.title.text = item.title
        holder.binding.views.text = CountFormatter.format(item.views.toLong())
        // The click handler is set again on each bind, so a recycled row reports the item it shows
        // now.
        holder.binding.root.onClick { listener.onRowClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == 1) {
            return CreatorViewHolder(parent.inflate(R.layout.progress_loading))
        }
        return RowViewHolder(
            view = parent.inflate(R.layout.item_analytics_valrivel_row),
        )
    }

    inner class RowViewHolder(
        val view: View,
    ) : RecyclerView.ViewHolder(view) {

        val binding = ItemAnalyticsValrivelRowBinding.bind(view)
    }

    interface RowClickListener {
        fun onRowClick(item: ListItem.Item)
    }
}
