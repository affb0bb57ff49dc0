package app.emoji.picker.adapter

import app.emoji.Emoji
import app.emoji.EmojiCategory
import app.emoji.model.EmotionEmojis
import app.emoji.model.EventEmojis
import app.emoji.model.FlagEmojis
import app.emoji.model.FoodBeverageEmojis
import app.emoji.model.NatureEmojis
import app.emoji.model.ObjectEmojis
import app.emoji.model.SymbolEmojis

class EmojiProviderImpl : EmojiProvider {
    /**
     * Each known category maps to its fixed list. Any other category gets an empty list rather
     * than an error.
     */
    override fun getEmojis(category: EmojiCategory): List<Emoji> =
        when (category) {
            EmojiCategory.emotions -> EmotionEmojis.EMOJIS
            EmojiCategory.objects -> ObjectEmojis.EMOJIS
            EmojiCategory.nature -> NatureEmojis.EMOJIS
            EmojiCategory.foodBeverage -> FoodBeverageEmojis.EMOJIS
            EmojiCategory.flags -> FlagEmojis.EMOJIS
            EmojiCategory.events -> EventEmojis.EMOJIS
            EmojiCategory.symbols -> SymbolEmojis.EMOJIS
            else -> listOf()
        }
}
