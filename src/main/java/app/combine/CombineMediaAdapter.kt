/*
 * Shows the media items in a list with one extra add card after them: position p below items.size
 * binds items[p], and position items.size binds the add card. A tap on a media card toggles its
 * selection through MediaClickListener, and a long press starts a drag through the shared
 * ItemTouchHelper. A tap on the add card reaches Listener.onAddRequested. Other classes fill and
 * reorder the public items list, so they must notify the adapter themselves.
 */
package app.combine

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.selredex.entity.LocalMediaEntity
import app.progress.ClockFormatter
import app.ui.binding.ItemCombineAddCardBinding
import app.ui.binding.ItemCombineMediaCardBinding
import app.util.inflate
import app.util.loadThumbnail
import com.valrivel.android.R

class CombineMediaAdapter constructor(
    val imageLoader: ImageLoader, val touchHelper: ItemTouchHelper, val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Its order is the order on screen, and updatePositions copies it into selectedOrder.
     */
    val items = mutableListOf<LocalMediaEntity>()
    val addCardViewType = 1

    /**
     * The extra one is the add card, so the count is 1 even when items is empty.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Gives the media id, or -1 for the add card; with 3 items, position 3 returns -1. Media ids
     * must be distinct and not -1 for stable ids to hold.
     */
    override fun getItemId(position: Int): Long {
        return when (position >= items.size) {
            true -> -1
            else -> items.get(position).mediaId
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position >= items.size) {
            true -> addCardViewType
            else -> 0
        }
    }

    /**
     * Writes each item's index into selectedOrder, so [a, b, c] gets 0, 1, 2. It returns the live
     * list itself, not a copy.
     */
    fun updatePositions(): List<LocalMediaEntity> {
        items.forEachIndexed { index, item ->
            item.selectedOrder = index
        }
        return items
    }

    fun countSelected(): Int {
        return items.filter { i -> i.selected }.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MediaViewHolder -> {
                val item = items.get(position)
                holder.itemView.setOnLongClickListener(MediaLongClickListener(holder))
                holder.binding.selectedFrame.isVisible = item.selected
                // The position is fixed when the row is bound. MoveItemHandler calls
                // notifyDataSetChanged, so every row is rebound with its new position.
                holder.itemView.setOnClickListener(MediaClickListener(holder, item, position))
                holder.binding.duration.text = ClockFormatter.format(item.durationMs.toLong())
                val padding = holder.binding.root.resources.getDimension(R.dimen.padding_tiny)
                holder.binding.duration.setPadding(
                    holder.binding.duration.paddingLeft,
                    padding.toInt(),
                    holder.binding.duration.paddingRight,
                    padding.toInt()
                )
                loadThumbnail(item, holder.binding.imageView, imageLoader)
            }
            is AddCardViewHolder -> {
                holder.binding.cardView.setOnClickListener(AddCardClickListener(holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            addCardViewType -> AddCardViewHolder(
                parent.inflate(R.layout.item_combine_add_card)
            )
            else -> MediaViewHolder(parent.inflate(R.layout.item_combine_media_card))
        }
    }

    open inner class MediaViewHolder(val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val binding = ItemCombineMediaCardBinding.bind(rootView)

        // the adapter this holder belongs to, used by the item listeners
        val parentAdapter: CombineMediaAdapter
            get() = this@CombineMediaAdapter
    }

    inner class AddCardViewHolder(val cardView: View) :
        RecyclerView.ViewHolder(cardView) {
        val binding = ItemCombineAddCardBinding.bind(cardView)

        // the adapter this holder belongs to, used by the add card listener
        val parentAdapter: CombineMediaAdapter
            get() = this@CombineMediaAdapter
    }

    interface Listener {
        fun onItemChanged(selectedMedia: LocalMediaEntity, count: Int)
        fun onAddRequested()
    }
}
