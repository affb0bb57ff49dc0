package app.config.remote

import com.google.gson.Gson
import java.lang.reflect.Type

/** [json] read as [type]; null when it is empty or not of that shape. */
fun <T> Gson.toType(json: String, type: Type): T? = try {
    fromJson<T>(json, type)
} catch (e: Exception) {
    null
}
