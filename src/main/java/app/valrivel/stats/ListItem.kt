/*
 * Models list rows as either the Empty singleton or an Item with counts, an optional date and
 * optional cover media.
 */
package app.valrivel.stats

import app.guide.dto.MediaEntity
import java.util.Date

sealed class ListItem {
    /**
     * A single shared instance, compared by identity.
     */
    object Empty: ListItem()

    data class Item(
        val itemId: String = "",
        val title: String = "",
        val views: Int = 0,
        val likes: Int = 0,
        val publishedDate: Date? = null,
        val coverMedia: MediaEntity? = null
    ): ListItem()
}
