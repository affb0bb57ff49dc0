/*
 * Reads a FilterType by exact constant name; null or blank text gives Original, unknown names
 * throw.
 */
package app.database.converters

import androidx.room.TypeConverter
import app.edit.filter.FilterType

class SyncModeConverter {
    @TypeConverter
    fun toSyncMode(from: String?): FilterType {
        return if(from.isNullOrBlank()) FilterType.Original else {
            FilterType.valueOf(from)
        }
    }
}
