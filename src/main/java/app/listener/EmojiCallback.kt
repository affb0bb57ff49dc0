/*
 * Callback that hands one Emoji result to its listener.
 */
package app.listener

import app.emoji.Emoji

interface EmojiCallback {
    fun onEvent(result: Emoji)
}
