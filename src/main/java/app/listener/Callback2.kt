package app.listener

import app.emoji.Emoji

/**
 * Single-method listener that receives an Emoji result through onEvent.
 */
interface Callback2 {
    fun onEvent(result: Emoji)
}
