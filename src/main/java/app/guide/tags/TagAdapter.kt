/*
 * Shows emoji items in a RecyclerView, each inflated from view_emoji_item with an emoji button and
 * a selection marker. On each bind, the item state's ordinal decides whether the emoji text, an
 * add-box background and the marker are shown. Clicks go through EmojiClickListener to the
 * optional listener. Assigning items does not notify the adapter by itself.
 */
package app.guide.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiButton
import androidx.recyclerview.widget.RecyclerView
import app.util.fadeIn
import com.valrivel.android.R
import kotlin.NoWhenBranchMatchedException

class TagAdapter : RecyclerView.Adapter<TagAdapter.EmojiItemHolder>() {
    class EmojiItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root = view
        var emojiButton: EmojiButton = view.findViewById(R.id.emojiButton)
        var selectedMarker: View = view.findViewById(R.id.selected)
    }

    var items: MutableList<EmojiViewState> = mutableListOf()
    /**
     * While this is null, taps on items are ignored.
     */
    var listener: TagSelectListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: EmojiItemHolder, position: Int) {

        val item = items[position]
        // The listener is created again on every bind, so a reused holder always reports the item
        // now at its position.
        holder.emojiButton.setOnClickListener(EmojiClickListener(this, item))

        val showValue: Boolean
        val showAdd: Boolean
        val showCheckmark: Boolean

        // Ordinal 0 shows the text only, 1 shows text and marker, 2 shows the marker only, and 3
        // shows only the add background.
        when (item.state.ordinal) {
            0 -> {
                showValue = true
                showAdd = false
                showCheckmark = false
            }
            1 -> {
                showValue = true
                showAdd = false
                showCheckmark = true
            }
            2 -> {
                showValue = false
                showAdd = false
                showCheckmark = true
            }
            3 -> {
                showValue = false
                showAdd = true
                showCheckmark = false
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Text, background and marker are all set on every branch, because holders are reused and
        // would otherwise keep the previous item's look.
        holder.emojiButton.text = if (showValue) item.value else ""
        holder.emojiButton.background = if (showAdd) {
            holder.emojiButton.context?.getDrawable(R.drawable.ic_add_box_white_24dp)
        } else {
            null
        }

        if (showCheckmark) {
            holder.selectedMarker.fadeIn(240)
        } else {
            holder.selectedMarker.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_emoji_item, parent, false)
        return EmojiItemHolder(view)
    }
}
