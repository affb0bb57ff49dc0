/*
 * Shows search history strings as a clickable list and passes taps on a row or its delete button
 * to a listener. The owner fills items directly and then notifies the adapter. Each bind wires
 * both click handlers to the entry shown in that row. View holders look up their child views once
 * and fail at creation if the row layout lacks one.
 */
package app.search.results

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSearchHistoryBinding
import app.util.inflate
import app.util.onClick
import com.valrivel.android.R

class HistoryAdapter(private val listener: HistoryListener) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    val items: MutableList<String> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    /**
     * The id depends only on the text, so equal strings share an id whatever their position.
     */
    override fun getItemId(position: Int) = items[position].hashCode().toLong()

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val entry = items[position]
        with(holder) {
            vb.entryText.text = entry
            // Handlers are set again on every bind, so a recycled row reports the entry it
            // currently shows, not the one it showed before.
            vb.root.onClick {
                listener.onEntryClicked(entry)
            }
            vb.deleteButton.onClick {
                listener.onDeleteClicked(entry)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = parent.inflate(R.layout.item_search_history)
        return HistoryViewHolder(view)
    }

    interface HistoryListener {
        fun onEntryClicked(entry: String)
        fun onDeleteClicked(entry: String)
    }

    inner class HistoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vb: ItemSearchHistoryBinding

        init {
            // Binds the row views, reporting the first one that is missing
            var missingId = R.id.deleteButton
            val deleteButton: ImageView? = view.findViewById(R.id.deleteButton)
            var entryText: TextView? = null
            if (deleteButton != null) {
                missingId = R.id.entryText
                entryText = view.findViewById(R.id.entryText)
            }
            if (deleteButton == null || entryText == null) {
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // The row's root view must be a ConstraintLayout, or this cast throws.
            vb = ItemSearchHistoryBinding(view as ConstraintLayout, deleteButton, entryText)
        }
    }
}
