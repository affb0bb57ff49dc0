package app.database.converters

import androidx.room.TypeConverter

class StringListConverter {
    @TypeConverter
    fun splitSemicolons(tagsStr: String?): List<String>? {
        // Splitting an empty string gives one empty entry, not an empty list.
        return tagsStr?.split(";")
    }
    @TypeConverter
    fun joinSemicolons(tags: List<String>?): String? {
        return tags?.let { it.joinToString(";") }
    }
}
