package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/** The JSON parsed as the given type (null for empty or "null" JSON); throws on JSON that doesn't match it. */
fun <T> fromJson(gson: Gson, json: String, type: Type): T = gson.fromJson(json, type)

/** The JSON parsed as the given type, or null when it doesn't parse. */
fun <T> parseJsonOrNull(gson: Gson, json: String, type: Type): T? =
    try {
        gson.fromJson<T>(json, type)
    } catch (e: JsonParseException) {
        null
    }

/** The JSON parsed as the given type, or null when it is empty or doesn't parse. */
fun <T> parseJson(gson: Gson, json: String, type: Type): T? = parseJsonOrNull(gson, json, type)
