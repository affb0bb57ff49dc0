package app.guide.store

/**
 * In ListCache, items is the whole list for the key, not just the change.
 */
interface ListListener<V, W> {
    /**
     * Cache has been updated.
     */
    fun onUpdate(key: V, items: List<W>)
}
