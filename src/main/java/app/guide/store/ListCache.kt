/*
 * Keeps item lists in an LRU cache of 20 entries, keyed by the string that getKey derives from the
 * caller's key. Listeners registered under that same string hear about changes. Subclasses write
 * through updateItems, and reads return copies taken under the cache lock. Listeners are called on
 * a snapshot of the set, outside both locks, so one can add or remove listeners while it is being
 * notified.
 */
package app.guide.store

import app.data.base.BaseRepository
import app.feed.position.FeedCacheMode
import androidx.collection.LruCache

abstract class ListCache<T, U : Any> : BaseRepository(), KeyedListStore<T, U> {
    // Key : List
    private val cache = LruCache<String, MutableList<U>>(20)
    /**
     * Pairs of cache key and listener: a listener added under two keys is stored twice, and adding
     * the same pair again keeps one entry.
     */
    private val listeners = LinkedHashSet<Pair<String, ListListener<T, U>>>()

    /**
     * A null key from getKey gives an empty list without touching the cache; otherwise a missing
     * list is created and stored.
     */
    override fun getItems(key: T): List<U> {
        return getKey(key)?.let {
            synchronized(cache) {
                it.getOrCreateList().toList()
            }
        } ?: emptyList()
    }

    override fun addListener(key: T, listener: ListListener<T, U>) {
        getKey(key)?.let {
            synchronized(listeners) {
                listeners.add(it to listener)
            }
        }
    }

    override fun removeListener(listener: ListListener<T, U>): Boolean {
        return synchronized(listeners) {
            // Removes the listener under every key it was added with.
            listeners.removeAll { it.second == listener }
        }
    }

    override fun getCount(key: T): Int = getKey(key)?.let {
        synchronized(cache) {
            it.getOrCreateList().size
        }
    } ?: 0

    protected open fun updateItems(
        key: T,
        updated: List<U>,
        override: Boolean,
        updateBehavior: FeedCacheMode
    ) {
        val replace = when (updateBehavior) {
            // None leaves the cache untouched. Cache changes the list but notifies no listener.
            FeedCacheMode.None -> return
            FeedCacheMode.CacheAndBroadcast -> true
            FeedCacheMode.Cache -> false
        }
        getKey(key)?.let { cacheKey ->
            val fullListCopy: List<U> = synchronized(cache) {
                val list = cacheKey.getOrCreateList()
                if (override) list.clear()
                // A batch that would push the list past 1000 items is dropped whole, not trimmed:
                // 990 cached plus 20 new leaves 990, but with override the list is cleared first,
                // so 0 + 20 fits.
                if (list.size + updated.size <= 1000) list.addAll(updated)
                // The copy is taken under the lock so listeners get a stable list even if another
                // update follows.
                if (replace) list.toList()
                else emptyList()
            }

            if (replace) {
                val listeners = synchronized(listeners) { listeners.toList() }
                for ((listenerKey, listener) in listeners) {
                    if (listenerKey == cacheKey) {
                        listener.onUpdate(key, fullListCopy)
                    }
                }
            }
        }
    }

    /**
     * Callers hold the cache lock, since the get followed by put would otherwise race with other
     * threads.
     */
    private fun String.getOrCreateList(): MutableList<U> {
        var list = cache.get(this)
        if (list == null) {
            list = mutableListOf()
            cache.put(this, list)
        }
        return list
    }
}
