/*
 * Handles the empty-query signal for the tags tab by hiding both the empty view and the list, then
 * clearing every loaded tag.
 */
package app.search.results

import android.view.View
import com.valrivel.android.R

class TagsEmptyObserver(private val fragment: TagsSearchFragment) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        fragment.requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
        fragment.requireView().findViewById<View>(R.id.recyclerViewTagResults).visibility = View.GONE
        fragment.adapterLazy.value.apply {
            items.clear()
            // The whole list was cleared at once, so a full data-set change is reported.
            notifyDataSetChanged()
        }

    }
}
