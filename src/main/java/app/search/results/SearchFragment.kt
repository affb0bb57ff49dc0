package app.search.results

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelFragment
import app.util.observe
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_search.view.*
import kotlinx.android.synthetic.main.include_search_bar.view.*

/**
 * Search over guides, people and tags: the search bar, the history of past queries while the
 * query is empty, and the three result tabs (SearchPagerAdapter) once there is one. The tabs share
 * this fragment's SearchViewModel.
 */
class SearchFragment : BaseViewModelFragment<SearchViewModel>(SearchViewModel::class),
    HistoryAdapter.HistoryListener {

    val historyAdapterLazy: Lazy<HistoryAdapter> = lazy { HistoryAdapter(this) }

    /** The fragment's view; its children are reached through the synthetic view properties. */
    val vb: View
        get() = requireView()

    override fun getLayoutId() = R.layout.fragment_search

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logo gives its place to the cancel button beside the search input.
        ConstraintUpdater(this, savedInstanceState == null).invoke(view.searchBar as ConstraintLayout)

        view.historyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        view.historyRecyclerView.adapter = historyAdapterLazy.value

        val tabs = SearchTab.values()
        view.viewPager.adapter = SearchPagerAdapter(this, tabs)
        TabLayoutMediator(view.tabLayout, view.viewPager, true) { tab, position ->
            tab.setText(tabs[position].title)
        }.attach()

        view.searchBar.searchInput.doAfterTextChanged { viewModel.performSearch(it?.toString().orEmpty(), false) }
        view.searchBar.searchInput.setOnEditorActionListener { input, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.performSearch(input.text.toString(), true)
                true
            } else false
        }
        view.searchBar.btnCancelSearch.setOnClickListener { viewModel.cancelSearch() }
        view.searchBar.searchInput.requestFocus()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observe(viewModel.viewStateLiveData, SearchStateObserver(this))
        observe(viewModel.history, HistoryListObserver(this))
        // Starts on the history, until a query is typed.
        viewModel.performSearch(vb.searchBar.searchInput.text?.toString().orEmpty(), false)
        viewModel.fetchHistory()
    }

    override fun onEntryClicked(entry: String) {
        vb.searchBar.searchInput.setText(entry)
        vb.searchBar.searchInput.setSelection(entry.length)
        viewModel.performSearch(entry, true)
    }

    override fun onDeleteClicked(entry: String) {
        viewModel.deleteHistoryEntry(entry)
    }
}
