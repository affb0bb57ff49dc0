/*
 * Pairs an emoji category with the drawable resource id of its icon, and the companion holds seven
 * fixed instances. As a data class, two categories with the same icon id compare equal.
 */
package app.emoji

import com.valrivel.android.R

/**
 * an emoji category with an icon.
 */
data class EmojiCategory(val icon: Int) {
  companion object {
    val emotions = EmojiCategory(icon = R.drawable.ic_emoji_emotions_white_18dp)

    val objects = EmojiCategory(icon = R.drawable.ic_emoji_objects_white_18dp)

    val nature = EmojiCategory(icon = R.drawable.ic_emoji_nature_white_18dp)

    val foodBeverage = EmojiCategory(icon = R.drawable.ic_emoji_food_beverage_white_18dp)

    val flags = EmojiCategory(icon = R.drawable.ic_emoji_flags_white_18dp)

    val events = EmojiCategory(icon = R.drawable.ic_emoji_events_white_18dp)

    val symbols = EmojiCategory(icon = R.drawable.ic_emoji_symbols_white_18dp)
  }
}
