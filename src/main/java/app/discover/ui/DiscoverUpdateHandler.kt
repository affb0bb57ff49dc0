/*
 * Routes each DiscoverUpdate to the screen: an error result is reported through the view model, a
 * list of feed items is applied to the fragment's guides adapter, and any other result is ignored.
 * For item results it can also post a scroll restore on the recycler view. For a Replace update it
 * also rebinds the recycler view to the guides controller and sends screen analytics built from
 * the update's query. When guidesController or its adapter is null, the adapter and rebinding
 * steps do nothing.
 */
package app.discover.ui

import androidx.recyclerview.widget.RecyclerView
import app.discover.data.DiscoverUpdate
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.util.postDelayedAction

class DiscoverUpdateHandler(
    private val viewModel: DiscoverViewModel,
    val fragment: DiscoverFragment
) : Function1<DiscoverUpdate, Unit> {
    override fun invoke(update: DiscoverUpdate) {
        when (update.update) {
            is FeedResult.FeedError -> {
                viewModel.postError(null)
            }

            is FeedResult.FeedItems -> {
                fragment.guidesController?.adapter?.applyUpdate(update.update)
                val scroll = update.scrollData
                if (scroll != null) {
                    timber.log.Timber.d("Scroll position: restoring $scroll")
                    // A position of NO_POSITION means there is nothing to restore, so no scroll
                    // action is posted.
                    if (scroll.position != RecyclerView.NO_POSITION) {
                        // Delay falls back to the helper's default.
                        fragment.viewBinding.guidesRecyclerView.postDelayedAction(
                            action = RecyclerScrollAction(
                                scroll,
                                this@DiscoverUpdateHandler
                            )
                        )
                    }
                }
                if (update.update.type is FeedUpdateType.Replace) {
                    fragment.guidesController?.bindRecyclerView(fragment.viewBinding.guidesRecyclerView)
                    fragment.trackScreenAnalytics(
                        mutableMapOf<String, Any>().apply {
                            update.query.run {
                                put("type", type)
                                // The "type" key is always put, but a null query value leaves the
                                // "value" key out of the analytics map.
                                value?.let { put("value", it) }
                            }
                        }
                    )
                }
            }
            else -> Unit
        }
    }

}
