package app.database.converters

import androidx.room.TypeConverter
import app.guide.model.MediaType
import java.util.Locale

class HashAlgorithmConverter {
    @TypeConverter
    fun toHashAlgorithm(algorithm: String?): MediaType? {
        // Values are stored lowercase and matched to the constant names ignoring case. An
        // unknown name throws.
        return if(algorithm == null) null else MediaType.values().first { it.name.equals(algorithm, ignoreCase = true) }
    }
    @TypeConverter
    fun fromHashAlgorithm(algorithm: MediaType?): String? {
        return algorithm?.let { it.toString().lowercase(Locale.US) }
    }
}
