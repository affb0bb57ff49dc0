/*
 * Applies each result batch to the tags tab. Only tag items are kept, and a replace with none of
 * them shows the empty view. Appends go to the end of the list, replaces are diffed with
 * GuideDiffCallback, and error results are posted back to the view model.
 */
package app.search.results

import android.view.View
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import com.valrivel.android.R

class TagResultsObserver(private val viewModel: SearchViewModel, private val fragment: TagsSearchFragment) : Function1<FeedResult, Unit> {
    override fun invoke(result: FeedResult) {
        when (result) {
            is FeedResult.FeedItems -> {
                // Items of any other kind are discarded, so a batch with no tag items is treated
                // as empty.
                val newResults = result.feedItems.mapNotNull { it as? FeedItem.FeedTagItem }
                // An empty append is not shown as empty; only a replace with no tags swaps the
                // list for the empty view.
                val empty = newResults.isEmpty() && result.type is FeedUpdateType.Replace
                fragment.requireView().findViewById<View>(R.id.emptyView).visibility = if (empty) View.VISIBLE else View.GONE
                fragment.requireView().findViewById<View>(R.id.recyclerViewTagResults).visibility = if (empty) View.GONE else View.VISIBLE
                // When nothing new arrived, the adapter keeps its old items, even after an empty
                // replace hides the list.
                if (newResults.isNotEmpty()) {
                    val adapter = fragment.adapterLazy.value
                    when (result.type) {
                        is FeedUpdateType.Placeholders -> {
                            timber.log.Timber.w("Placeholder update type is not supported by this adapter")
                        }
                        // A refresh has nothing for this list to change.
                        FeedUpdateType.Refresh -> Unit
                        FeedUpdateType.Append -> {
                            // Example: 15 existing tags and 5 new ones report an insertion of 5
                            // rows starting at position 15.
                            val oldSize = adapter.items.size
                            adapter.items.addAll(newResults)
                            adapter.notifyItemRangeInserted(oldSize, newResults.size)
                        }
                        is FeedUpdateType.Replace -> {
                            // The diff runs before the list is cleared, so it still sees the old
                            // tags to compare with.
                            val diff = DiffUtil.calculateDiff(GuideDiffCallback(adapter.items, newResults))
                            adapter.items.apply {
                                clear()
                                addAll(newResults)
                            }
                            diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                        }
                    }
                    // Every update except an append scrolls back to the first row.
                    if (result.type != FeedUpdateType.Append) {
                        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewTagResults).scrollToPosition(0)
                    }

                }
            }
            is FeedResult.FeedError -> {
                // The error itself is not forwarded; null is posted instead.
                viewModel.postError(null)
            }
        }
    }
}
