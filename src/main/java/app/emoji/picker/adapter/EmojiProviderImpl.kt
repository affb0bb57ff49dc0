/*
 * Maps each known category to a fixed emoji list held in another class.
 */
package app.emoji.picker.adapter

import app.emoji.Emoji
import app.emoji.EmojiCatalog
import app.emoji.EmojiCategory
import app.emoji.EmojiData
import app.emoji.EmojiListFirst
import app.emoji.EmojiListSecond
import app.emoji.FlagEmojis
import app.emoji.SymbolEmojiCatalog
import app.emoji.model.EventEmojis

class EmojiProviderImpl : EmojiProvider {
    /**
     * Categories are matched by equality, and a category that matches no branch gets an empty
     * list, so its page shows an empty grid.
     */
    override fun getEmojis(category: EmojiCategory): List<Emoji> =
        when (category) {
            EmojiCategory.emotions -> EmojiData.emojis
            EmojiCategory.objects -> EmojiCatalog.EMOJIS
            EmojiCategory.nature -> EmojiListSecond.EMOJIS
            EmojiCategory.foodBeverage -> EmojiListFirst.EMOJIS
            EmojiCategory.flags -> FlagEmojis.SEQUENCES
            EmojiCategory.events -> EventEmojis.EMOJIS
            EmojiCategory.symbols -> SymbolEmojiCatalog.emojis
            else -> listOf()
        }
}
