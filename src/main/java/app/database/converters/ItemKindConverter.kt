package app.database.converters

import androidx.room.TypeConverter
import app.guide.model.GuideSection
import java.util.Locale

class ItemKindConverter {
    @TypeConverter
    fun toItemKind(raw: String?): GuideSection? {
        // Values are stored lowercase and uppercased on read. An unknown name throws, and null
        // stays null.
        return raw?.uppercase(Locale.US)?.let { GuideSection.valueOf(it) }
    }

    @TypeConverter
    fun fromItemKind(type: GuideSection?): String? {
        val x = type?.let { it.toString().lowercase(Locale.US) }
        return x
    }
}
