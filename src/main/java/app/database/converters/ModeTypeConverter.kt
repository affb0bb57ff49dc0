/*
 * Reads a TextureStyle by exact constant name; null stays null, an unknown name throws.
 */
package app.database.converters

import androidx.room.TypeConverter
import app.selredex.entity.TextureStyle

class ModeTypeConverter {
    @TypeConverter
    fun toModeType(raw: String?): TextureStyle? {
        return raw?.let { TextureStyle.valueOf(it) }
    }
}
