package app.database.converters

import androidx.room.TypeConverter
import app.guide.model.GuideSection
import java.util.Locale

class ItemKindConverter {
    @TypeConverter
    fun toItemKind(raw: String?): GuideSection? {
        // Values are stored lowercase and matched to the constant names ignoring case. An unknown
        // name throws, and null stays null.
        return raw?.let { GuideSection.values().first { section -> section.name.equals(it, ignoreCase = true) } }
    }

    @TypeConverter
    fun fromItemKind(type: GuideSection?): String? {
        val x = type?.let { it.toString().lowercase(Locale.US) }
        return x
    }
}
