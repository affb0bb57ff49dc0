/*
 * Shows a list of emojis as text cells in a RecyclerView and reports taps through listener, which
 * each cell's click listener reads at tap time.
 */
package app.emoji.picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import app.emoji.Emoji
import app.emoji.picker.listener.EmojiSelectionListener
import com.valrivel.android.R

class EmojiAdapter(data: List<Emoji>) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    private var emojis = data
    var listener: EmojiSelectionListener? = null

    class EmojiViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws if the emoji_item layout has no EmojiTextView with the id emojiIcon.
         */
        var emojiText: EmojiTextView = view.findViewById<View>(R.id.emojiIcon) as EmojiTextView
    }

    override fun getItemCount() = emojis.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) = holder.view.run {
        val emoji = emojis[position]
        holder.emojiText.text = emoji.emoji
        // Rebinding a recycled cell replaces its earlier click listener, so a tap always reports
        // the emoji the cell now shows.
        setOnClickListener(EmojiClickListener(this@EmojiAdapter, emoji))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EmojiViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.emoji_item, parent, false)
    )
}
