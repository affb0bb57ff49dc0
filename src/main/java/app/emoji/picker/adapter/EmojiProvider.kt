/*
 * Supplies the emojis shown for one category; the pager asks once for each page it creates.
 */
package app.emoji.picker.adapter

import app.emoji.Emoji
import app.emoji.EmojiCategory

interface EmojiProvider {
    fun getEmojis(category: EmojiCategory): List<Emoji>
}
