package app.database.converters

import androidx.room.TypeConverter

class StringListConverter {
    @TypeConverter
    fun splitSemicolons(tagsStr: String?): List<String>? {
        // An empty string is an empty list; splitting it would give one empty entry.
        return tagsStr?.let { if (it.isEmpty()) emptyList() else it.split(";") }
    }
    @TypeConverter
    fun joinSemicolons(tags: List<String>?): String? {
        return tags?.let { it.joinToString(";") }
    }
}
