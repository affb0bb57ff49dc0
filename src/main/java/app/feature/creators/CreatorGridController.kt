/*
 * Sets up a two-column grid for a FeedAdapter, taking each row's width from the adapter's view
 * type, and attaches an endless-scroll listener that calls onLoadMore. bindRecyclerView attaches a
 * Glide preloader as a separate step and can be called again.
 */
package app.feature.creators

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.linkinput.EndlessScrollListener
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader

class CreatorGridController(
    val adapter: FeedAdapter,
    private val hostFragment: Fragment,
    recyclerView: RecyclerView,
    onLoadMore: () -> Unit
) {
    /**
     * Span count 2 is the unit getSpanSize answers in, so 1 is half width and 2 is full width.
     */
    val layoutManager: GridLayoutManager = GridLayoutManager(hostFragment.requireContext(), 2).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // view types 0 and 3 take one column, 1, 2, 4 and 5 span both
            override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
                0, 3 -> 1
                1, 2, 4, 5 -> 2
                else -> -1
            }
        }
    }
    val scrollListener = EndlessScrollListener(layoutManager, onLoadMore)
    private var loadMoreListener: RecyclerViewPreloader<ImageRequestWithFallback>? = null

    init {
        recyclerView.setItemViewCacheSize(0)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * On the same RecyclerView, a repeat call detaches the previous preloader first, so preloaders
     * don't stack up. The adapter is both the preload model provider and the size provider, and up
     * to 12 items are preloaded ahead.
     */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        // remove existing listener if exists
        loadMoreListener?.let { recyclerView.removeOnScrollListener(it) }
        // add listener
        loadMoreListener = RecyclerViewPreloader<ImageRequestWithFallback>(hostFragment, adapter, adapter, 12).also {
            recyclerView.addOnScrollListener(it)
            // run one preload pass right away instead of waiting for the first scroll
            it.onScrolled(recyclerView, 0, 0)
        }
    }
}
