/*
 * Maps a stored integer to a MediaLabel by ordinal; null or out-of-range gives null.
 */
package app.database.converters

import androidx.room.TypeConverter
import app.guide.model2.MediaLabel

class CategoryConverter {
    @TypeConverter
    fun toCategory(integer: Int?): MediaLabel? {
        return MediaLabel.values().getOrNull(integer ?: -1)
    }
}
