/*
 * Replaces the history adapter's items with each emitted list and redraws the whole list; reading
 * the lazy value creates the adapter if it does not exist yet.
 */
package app.search.results

class HistoryListObserver(val fragment: SearchFragment) : (List<String>) -> Unit {

    override fun invoke(entries: List<String>) {
        val history = entries
        with(fragment.historyAdapterLazy.value) {
            items.clear()
            items.addAll(history)
            notifyDataSetChanged()
        }
    }
}
