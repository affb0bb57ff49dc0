package app.database.converters

import androidx.room.TypeConverter
import app.guide.model.MediaType2
import java.util.Locale

class HashAlgorithmConverter {
    @TypeConverter
    fun toHashAlgorithm(algorithm: String?): MediaType2? {
        // Values are stored lowercase and matched to the constant names ignoring case. An
        // unknown name throws.
        return if(algorithm == null) null else MediaType2.values().first { it.name.equals(algorithm, ignoreCase = true) }
    }
    @TypeConverter
    fun fromHashAlgorithm(algorithm: MediaType2?): String? {
        return algorithm?.let { it.toString().lowercase(Locale.US) }
    }
}
