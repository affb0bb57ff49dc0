/*
 * Declares a store of item lists looked up by key, with per-key listeners and item counts.
 */
package app.guide.store

interface KeyedListStore<T, U> {
    fun getItems(key: T): List<U>
    /** Return null for empty cache. */
    fun getKey(item: T): String?

    fun addListener(key: T, listener: ListListener<T, U>)
    fun removeListener(listener: ListListener<T, U>): Boolean

    fun getCount(key: T): Int
}
