/*
 * Hosts the people tab of search on top of the shared SearchViewModel. onViewCreated builds the
 * list with its divider, adapter and endless scroll listener. onActivityCreated then wires four
 * observers for results, loading indicators, the empty query and the paging flag. Tapping a person
 * opens their profile and records the username in search history.
 */
package app.search.results

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseSharedViewModelFragment
import app.glide.ImageLoader
import app.linkinput.EndlessScrollListener
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.UserProfileActivity

class PeopleSearchFragment : BaseSharedViewModelFragment<SearchViewModel>(SearchViewModel::class, BaseSharedViewModelFragment.ShareType.Fragment),
    PeopleSearchAdapter.PersonActionListener {
    /**
     * The image loader is resolved from Koin only when the adapter is first built.
     */
    private val imageLoaderLazy: Lazy<ImageLoader> = ViewUtils.lazyGet(ImageLoaderProvider(this))
    /**
     * Public so the observers reach the same adapter; it is built on first use and kept in the
     * fragment across view recreation.
     */
    val adapterLazy = ViewUtils.lazyGet {
        PeopleSearchAdapter(imageLoaderLazy.value, this)
    }

    /**
     * Set in onViewCreated; the loading and paging observers read it and skip their work while it
     * is null.
     */
    var scrollListener: EndlessScrollListener? = null

    override fun getLayoutId(): Int = R.layout.fragment_search_results_people

    override fun onPersonClick(user: User) {
        // Without an attached activity, the tap is ignored and no history entry is added.
        activity?.let {
            UserProfileActivity.start(it, user)
            viewModel.addHistoryEntry(user.username)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val searchViewModel = viewModel
        val kind = SearchTabKind.People
        // Registered after onViewCreated has set up the list and scrollListener, both of which
        // these observers touch.
        ViewUtils.observe(this, searchViewModel.getResults(kind), PeopleResultsObserver(searchViewModel, this))
        ViewUtils.observe(this, searchViewModel.getUpdateState(kind), PeopleLoadingObserver(this))
        ViewUtils.observe(this, searchViewModel.emptyQueryState, PeopleEmptyObserver(this))
        ViewUtils.observe(this, searchViewModel.getLoadingState(kind), PeopleScrollEnabledObserver(this))
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the old view tree go, while the fragment keeps the adapter
        // itself in adapterLazy.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPeopleResults).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireActivity())
        // The listener is given PeopleLoadMoreAction, which asks the view model for the next
        // people page.
        val endlessScrollListener = EndlessScrollListener(layoutManager, PeopleLoadMoreAction(this))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPeopleResults).apply {
            this.layoutManager = layoutManager
            // The divider is added only if the drawable resolves.
            requireContext().getDrawable(R.drawable.divider_search_items)?.let {
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(it)
                })
            }
            adapter = adapterLazy.value
            addOnScrollListener(endlessScrollListener)
        }
        scrollListener = endlessScrollListener

        // Pull-to-refresh is switched off; the layout's spinner is only set by
        // PeopleLoadingObserver during replace loads.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled=false
    }
}
