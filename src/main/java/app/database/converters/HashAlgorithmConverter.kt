package app.database.converters

import androidx.room.TypeConverter
import app.guide.model.MediaType2
import java.util.Locale

class HashAlgorithmConverter {
    @TypeConverter
    fun toHashAlgorithm(algorithm: String?): MediaType2? {
        // Values are stored lowercase and uppercased again on read to match constant names. An
        // unknown name throws.
        return if(algorithm == null) null else MediaType2.valueOf(algorithm.uppercase(Locale.US))
    }
    @TypeConverter
    fun fromHashAlgorithm(algorithm: MediaType2?): String? {
        return algorithm?.let { it.toString().lowercase(Locale.US) }
    }
}
