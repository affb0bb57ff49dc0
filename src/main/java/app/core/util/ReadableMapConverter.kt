/*
 * Converts the map through toHashMap, then puts each entry into a Bundle by the type of its value.
 * Nested maps become nested Bundles.
 */
package app.core.util

import android.os.Bundle
import com.facebook.react.bridge.ReadableMap

/** Turns the props a JS screen hands over into the Bundle that ValrivelReactActivity passes on. */
object ReadableMapConverter {

    fun convert(map: ReadableMap): Bundle = toBundle(map.toHashMap())

    private fun toBundle(values: Map<String, Any?>): Bundle = Bundle().apply {
        values.forEach { (key, value) ->
            @Suppress("UNCHECKED_CAST")
            when (value) {
                // Int is checked before Number, so whole ints stay ints and other numbers are
                // stored as doubles. Lists are stored as a serializable ArrayList, and other
                // values are stored as their string form.
                null -> putString(key, null)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Number -> putDouble(key, value.toDouble())
                is Map<*, *> -> putBundle(key, toBundle(value as Map<String, Any?>))
                is List<*> -> putSerializable(key, ArrayList(value))
                else -> putString(key, value.toString())
            }
        }
    }
}
