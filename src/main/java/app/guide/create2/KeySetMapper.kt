/*
 * Mapper that returns the key set of a string-keyed map.
 */
package app.guide.create2

import androidx.arch.core.util.Function

class KeySetMapper<T> : Function<Map<String, T>, Set<String>> {
    override fun apply(data: Map<String, T>): Set<String> {
        return data.keys
    }
}
