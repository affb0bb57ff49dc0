/*
 * Shows tag search results as text rows that report the tapped tag to a listener. While loading is
 * set, one extra row is counted after the items, and view type 1 inflates a progress row for it.
 */
package app.search.results

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.CreatorViewHolder
import app.feature.creators.LoadMoreAdapter
import app.guide.model2.FeedItem
import app.util.ViewUtils.inflate
import app.util.setClickListener
import com.valrivel.android.R

class TagListAdapter(
    private val listActionListener: TagActionListener
) : LoadMoreAdapter<FeedItem.FeedTagItem, RecyclerView.ViewHolder>() {

    interface TagActionListener {
        fun onTagSelected(tag: String)
    }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagTextView = itemView.findViewById<TextView>(R.id.hashtagText)
    }

    /**
     * For example, with 5 tags and loading set this returns 6, and the sixth row has no matching
     * entry in items.
     */
    override fun getItemCount(): Int {
        return if (loading) items.size + 1 else items.size
    }

    /**
     * Only TagViewHolder rows are bound, so the progress row never reads items and cannot go out
     * of range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TagViewHolder)?.apply {
            val tag = items[position]

            // The listener is rebuilt on every bind so that it uses the tag at the current
            // position and not one from a recycled row.
            itemView.setClickListener {
                listActionListener.onTagSelected(tag.tag)
            }

            tagTextView.text = tag.tag
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 yields the loading row, and every other value yields a tag row.
        return when (viewType) {
            // loading indicator row
            1 -> {
                CreatorViewHolder(
                    inflate(
                        parent,
                        R.layout.progress_loading
                    )
                )
            }
            else -> TagViewHolder(
                inflate(
                    parent,
                    R.layout.item_tag_search_result
                )
            )
        }
    }
}
