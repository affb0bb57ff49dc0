/*
 * On a tap, reports its fixed emoji to the adapter's current listener, or does nothing while that
 * listener is null.
 */
package app.emoji.picker.adapter

import android.view.View
import app.emoji.Emoji

class EmojiClickListener(private val adapter: EmojiAdapter, private val emoji: Emoji) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onEmojiSelected(emoji)
    }
}
