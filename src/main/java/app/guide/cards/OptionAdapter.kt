/*
 * Lists plain strings as tappable rows; each row is inflated from item_option and treated as a
 * TextView. A tap passes the row's position to clickAction through an OptionClickListener created
 * at bind time.
 */
package app.guide.cards

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import com.valrivel.android.R

class OptionAdapter(val clickAction: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    inner class OptionViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds OptionViewHolder instances.
        val holder = viewHolder as OptionViewHolder
        val item = items[position]
        (holder.itemView as TextView).apply {
            text = item
        }
        // The listener keeps the position from bind time, so it matches the row's item only while
        // the row is rebound after items change.
        holder.view.setOnClickListener(OptionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder =
            OptionViewHolder(parent.inflate(R.layout.item_option))

    /**
     * getItemCount and binding read this list directly, so callers must notify the adapter after
     * changing it.
     */
    var items = mutableListOf<String>()
}
