/*
 * Hosts the tags tab of search on top of the shared SearchViewModel. onViewCreated sets up the
 * list with divider, adapter and endless scroll listener. onActivityCreated then attaches
 * observers for results, loading, the empty query and paging. Choosing a tag makes it the new
 * query and adds it to history.
 */
package app.search.results

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseSharedViewModelFragment
import app.linkinput.EndlessScrollListener
import app.util.ViewUtils
import com.valrivel.android.R

class TagsSearchFragment : BaseSharedViewModelFragment<SearchViewModel>(SearchViewModel::class, BaseSharedViewModelFragment.ShareType.Fragment),
    TagListAdapter.TagActionListener {
    override fun getLayoutId(): Int = R.layout.fragment_search_results_tags

    /**
     * Assigned in onViewCreated and read by the loading and paging observers, which skip their
     * work while it is null.
     */
    var scrollListener: EndlessScrollListener? = null


    /**
     * Public so the observers share this adapter; it is built once and survives view recreation.
     */
    val adapterLazy = ViewUtils.lazyGet {
        TagListAdapter(this)
    }

    override fun onTagSelected(tag: String) {
        // Setting the query event hands the tag back to the view model as the next search text.
        viewModel.queryEvent.value = tag
        viewModel.addHistoryEntry(tag)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val searchViewModel = viewModel
        val kind = SearchTabKind.Tags
        // Registered after onViewCreated has created the list and scrollListener that these
        // observers use.
        ViewUtils.observe(this, searchViewModel.getResults(kind), TagResultsObserver(searchViewModel, this))
        ViewUtils.observe(this, searchViewModel.getUpdateState(kind), TagsLoadingObserver(this))
        ViewUtils.observe(this, searchViewModel.emptyQueryState, TagsEmptyObserver(this))
        ViewUtils.observe(this, searchViewModel.getLoadingState(kind), TagScrollEnabledObserver(this))
    }


    override fun onDestroyView() {
        // The adapter is detached from the old RecyclerView before the view goes, while
        // adapterLazy still holds it.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewTagResults).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireActivity())
        // PeopleLoadMoreAction's counterpart for tags is passed in, so paging loads the next tag
        // page.
        val endlessScrollListener = EndlessScrollListener(layoutManager, TagsLoadMoreAction(this))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewTagResults).apply {
            this.layoutManager = layoutManager
            // The divider is added only when the drawable resolves.
            requireContext().getDrawable(R.drawable.divider_search_items)?.let {
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(it)
                })
            }
            adapter = adapterLazy.value
            addOnScrollListener(endlessScrollListener)
        }
        scrollListener = endlessScrollListener

        // Pull-to-refresh stays disabled; only TagsLoadingObserver sets the spinner, during
        // replace loads.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled=false
    }
}
