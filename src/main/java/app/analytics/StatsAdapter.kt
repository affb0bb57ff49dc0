/*
 * Shows a list of rows, each either a placeholder or an entry with its cover, title, view and like
 * counts and published date. getItemViewType sorts each ListItem into one of two view types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the entry rows.
 * A click on an entry row is passed to the listener.
 */
package app.analytics

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrivel.android.R
import com.valrivel.android.databinding.ItemMyValrivelStatsBinding
import app.glide.ImageLoader
import app.guide.model2.ImageSize
import app.valrivel.stats.ListItem
import app.util.inflate
import app.util.setOnDebouncedClickListener
import app.util.imageUrlFor
import app.progress.CountFormatter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Jumpropes with their view and like counts
 */
class StatsAdapter(
    private val imageLoader: ImageLoader,
    internal val listener: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly, and nothing here calls a notify method, so the caller
     * must notify the adapter after each change.
     */
    val items = mutableListOf<ListItem>()

    interface ItemClickListener {

        fun onItemClick(item: ListItem.Item)
    }

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val vb = ItemMyValrivelStatsBinding.bind(view)
        /**
         * Built once per holder from a localized pattern resource and reused on every bind of that
         * holder.
         */
        val dateFormat = SimpleDateFormat(
            view.context.getString(R.string.analytics_my_jumpropes_published_format),
            Locale.getDefault()
        )
    }

    init {
        // With stable ids on, getItemId must give the same id to the same entry each time the list
        // is redrawn.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return when (val item = items[position]) {
            ListItem.Empty -> -1L
            is ListItem.Item -> {
                // The id is the hash of itemId widened to Long, so it stays the same across
                // reloads for the same itemId.
                item.itemId.hashCode().toLong()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            ListItem.Empty -> TYPE_PLACEHOLDER
            is ListItem.Item -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // This cast holds because ItemViewHolder is only created for TYPE_ITEM, which is
                // only returned for ListItem.Item.
                val item = items[position] as ListItem.Item

                // A null coverMedia leaves cover null, so the loader shows the draft placeholder.
                val cover = item.coverMedia?.let { media ->
                    imageUrlFor(media, ImageSize.ThumbnailGuideCover)
                }

                imageLoader.loadImageWithPlaceholder(
                    cover,
                    holder.vb.coverPicture,
                    R.drawable.draft_placeholder
                )
                holder.vb.title.text = item.title
                holder.vb.viewsValue.text = CountFormatter.format(item.views.toLong())
                holder.vb.likesValue.text = item.likes.toString()
                // A missing date shows the undefined text instead of a formatted date.
                if (item.publishedDate != null)
                    holder.vb.publishedValue.text =
                        holder.dateFormat.format(item.publishedDate)
                else
                    holder.vb.publishedValue.setText(R.string.views_count_undefined)

                // Set on every bind so a recycled holder reports its current item and not the one
                // it showed before.
                holder.vb.container.setOnDebouncedClickListener {
                    listener.onItemClick(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PLACEHOLDER -> PlaceholderViewHolder(
                parent.inflate(R.layout.item_my_valrivel_stats_placeholder)
            )
            TYPE_ITEM -> ItemViewHolder(parent.inflate(R.layout.item_my_valrivel_stats))
            else -> throw IllegalStateException("Invalid viewType")
        }
    }

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_PLACEHOLDER = 0
        private const val TYPE_ITEM = 1
    }
}
