/*
 * Shows media as horizontal cards, optionally followed by one card that stands for the whole list.
 * setItems replaces the rows and the MultipleMediaConfig. Each bind enables a media card by that
 * config and attaches a click listener. The listener reaches back through the holder's adapter
 * property to the SelectionListener: a media card reports one media, the trailing card the full
 * list.
 */
package app.media.pick

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.MultipleMediaConfig
import app.selredex.entity.LocalMediaEntity
import app.guide.model.MediaType
import app.combine.mediaId
import app.progress.ClockFormatter
import app.util.inflate
import app.util.loadThumbnail
import app.util.isEnabled
import com.valrivel.android.R
import app.ui.binding.ItemCombineEditAllCardBinding
import app.ui.binding.ItemCombineMediaCardBinding

/**
 * allowEdit here only decides whether media card titles show; the trailing card depends on the
 * allowEdit passed to setItems.
 */
class MediaPickAdapter(
    val imageLoader: ImageLoader,
    val allowEdit: Boolean,
    val listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ListItem>()
    /**
     * View type of the trailing card; media cards use 0, and onCreateViewHolder inflates a media
     * card for any value other than this.
     */
    private val allCardViewType = 1
    var state: MultipleMediaConfig? = null

    override fun getItemCount() = items.size

    override fun getItemId(
        position: Int
    ): Long {
        val item = items[position]
        // The trailing card has no media, so it gets -1; setItems adds at most one such card, so
        // two trailing cards never share the id.
        return if (item is ListItem.Single) {
            item.media.mediaId
        } else {
            -1
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is ListItem.Single) {
            0
        } else {
            allCardViewType
        }
    }

    /**
     * Replaces every row: one Single per media in input order, then, if allowEdit, one All card
     * holding the same list. For three media with allowEdit true there are four rows, the last of
     * view type 1; empty input with allowEdit true still yields the All card alone.
     */
    fun setItems(
        items: List<LocalMediaEntity>,
        state: MultipleMediaConfig?,
        allowEdit: Boolean
    ) {
        this.state = state
        this.items.clear()
        items.map { ListItem.Single(it) }.let {
            this.items.addAll(it)
        }
        if (allowEdit) {
            this.items.add(ListItem.All(items))
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is MediaViewHolder) {
            val item = items[position]
            if (item is ListItem.Single) {
                val media = item.media
                holder.binding.root.apply {
                    // Example: allowedType Video with an Image media disables the card, and a null
                    // state enables every card.
                    val state = this@MediaPickAdapter.state
                    // whether the config accepts this media's type and boomerang state
                    isEnabled(state == null || (state.allowedType == null ||
                        state.allowedType == media.type) && (state.allowBoomerang || !media.boomerang))
                }
                holder.binding.root.setOnClickListener(SingleMediaClickListener(holder, media))
                holder.binding.title.visibility =
                        if (allowEdit.not()) View.GONE else View.VISIBLE

                // Types other than Image and Video, and a null type, show the empty string
                // resource.
                holder.binding.title.text = when (media.type) {
                    MediaType.Image -> holder.binding.root.context.getString(R.string.image)
                    MediaType.Video -> holder.binding.root.context.getString(R.string.video)
                    null -> holder.binding.root.context.getString(R.string.empty)
                    else -> holder.binding.root.context.getString(R.string.empty)
                }
                // zoom holds the playback duration the fragment filled in; toLong drops the
                // fraction, so 1500.7 becomes 1500 before formatting.
                holder.binding.duration.text = ClockFormatter.format(media.zoom.toLong())
                loadThumbnail(media, holder.binding.imageView, imageLoader)
            }
        } else if (holder is AllCardViewHolder) {
            val item = items[position]
            if (item is ListItem.All) {
                holder.binding.cardView.setOnClickListener(AllCardClickListener(holder, item.media))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == allCardViewType) {
            AllCardViewHolder(parent.inflate(R.layout.item_combine_edit_all_card))
        } else {
            MediaViewHolder(parent.inflate(R.layout.item_combine_media_card))
        }
    }

    private sealed class ListItem {

        data class Single(val media: LocalMediaEntity) : ListItem()

        data class All(val media: List<LocalMediaEntity>) : ListItem()
    }

    open inner class MediaViewHolder(
        val rootView: View
    ) :
        RecyclerView.ViewHolder(rootView) {

        /**
         * Lets click listeners reach the adapter's listener through the holder.
         */
        val adapter: MediaPickAdapter
            get() = this@MediaPickAdapter

        val binding: ItemCombineMediaCardBinding = ItemCombineMediaCardBinding.bind(rootView)

    }

    inner class AllCardViewHolder(
        val rootView: View
    ) :
        RecyclerView.ViewHolder(rootView) {

        val adapter: MediaPickAdapter
            get() = this@MediaPickAdapter

        val binding: ItemCombineEditAllCardBinding = ItemCombineEditAllCardBinding.bind(rootView)

    }

    /**
     * Receives picks: one media from a media card, the full list from the trailing card.
     */
    interface SelectionListener {
        fun onMediaSelected(media: LocalMediaEntity)
        fun onMediaListSelected(media: List<LocalMediaEntity>)
    }
}
