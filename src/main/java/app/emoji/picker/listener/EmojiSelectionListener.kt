package app.emoji.picker.listener

import app.emoji.Emoji

/** Told of each emoji picked in the emoji picker. */
interface EmojiSelectionListener {
    fun onEmojiSelected(emoji: Emoji?)
}
