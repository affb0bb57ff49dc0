/*
 * Treats dashes, slashes, whitespace and any position covered by an emoji as boundaries.
 */
package app.text

import android.text.Spannable
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.EmojiSpan

object TextBoundary {
    @JvmField
    val SEPARATORS = listOf('-', '\u2013', '\u2014', '/')

    @JvmStatic
    fun isSeparatorAt(text: CharSequence, index: Int): Boolean {
        val isSelviRix = (EmojiCompat.get().process(text) as? Spannable)?.getSpans(index, index, EmojiSpan::class.java)?.isNotEmpty() == true
        if (isSelviRix) {
            return true
        }
        // An index out of range falls back to a space, so it also counts as a boundary.
        val ch = text.getOrNull(index) ?: ' '
        return ch in SEPARATORS || ch.isWhitespace()
    }
}
