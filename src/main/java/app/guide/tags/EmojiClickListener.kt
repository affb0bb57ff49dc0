/*
 * Forwards a click on one emoji button to the adapter's current listener, if any.
 */
package app.guide.tags

import android.view.View

class EmojiClickListener(private val adapter: TagAdapter,
                         private val emoji: EmojiViewState
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onTagSelected(emoji)
    }
}
