/*
 * Shows a paged list of items, filtered by a spinner tab and by a chart period from the fragment
 * arguments, and opens a stats screen for a tapped row. setupObservers builds the RecyclerView,
 * its scroll-driven pager and the row adapter. The observers in setupFilters push view-model
 * LiveData into that adapter and pager. Spinner choices and scrolling to the end both call
 * viewModel.fetchPage, and each page is appended until resetEvent clears the list.
 */
package app.analytics

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.DividerItemDecoration
import app.base.IndicatorType
import app.guide.model2.ProgressState
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.ListItem
import app.util.argument
import app.util.withArgs
import app.valrivel.stats.JumpropesTab
import app.linkinput.EndlessScrollListener
import com.valrivel.android.R

class GuideListFragment :
    BaseAnalyticsFragment<ValrivelStatsViewModel, JumpropesTab>(ValrivelStatsViewModel::class),
    AnalyticsGuideListAdapter.RowClickListener {

    /**
     * Built lazily from binding.root.context, so it must not be read before the binding exists. It
     * holds every JumpropesTab in declaration order, so a spinner position equals the tab's
     * ordinal.
     */
    private val spinnerAdapter: AnalyticsSpinnerAdapter<JumpropesTab> by lazy {
        AnalyticsSpinnerAdapter(binding.root.context, JumpropesTab.values().toList())
    }

    override fun createAdapter(): AnalyticsSpinnerAdapter<JumpropesTab> {
        return spinnerAdapter
    }

    private val spinnerOptionArg: JumpropesTab? by argument("spinner_option_extra")

    private val periodOptionArg: ChartPeriod? by argument("period_option_extra")

    /**
     * Both are created in setupObservers, and every observer reaches them through ?., so events
     * that arrive while they are null are dropped.
     */
    private var adapter: AnalyticsGuideListAdapter? = null
    private var paginationListener: EndlessScrollListener? = null

    override fun setupFilters() {
        viewModel.items.observe(this) {
            binding.recyclerView.visibility = View.VISIBLE
            adapter?.apply {
                items.addAll(it)
                // Items are appended, so the inserted range starts after the old ones: 20 old plus
                // 10 new gives size 30, inserted at 20 with count 10.
                notifyItemRangeInserted(items.size - it.size, it.size)
            }
        }
        viewModel.emptyEvent.observe(this) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        viewModel.isLoading.observe(this) {
            if (it) {
                adapter?.showLoadingFooter()
            } else {
                adapter?.hideLoadingFooter()
                // Resetting loading lets the scroll listener request another page.
                paginationListener?.loading = false
            }
        }
        viewModel.resetEvent.observe(this) {
            adapter?.apply {
                // The size is read before clear, which would make it 0.
                val size = items.size
                items.clear()
                notifyItemRangeRemoved(0, size)
            }
        }
        viewModel.hasNextPage.observe(this) {
            paginationListener?.hasNextPage = it
        }
        // Only a NonBlocking state whose description has ordinal 7 runs the base onDataReady. It
        // is called through super because this class's own override does nothing.
        viewModel.stateLiveData.observe(this) { state ->
            if (state is ProgressState.NonBlocking &&
                state.progressDescription.ordinal == 7
            ) {
                super.onDataReady()
            }
        }
    }

    override fun setupChart() {
        val option = spinnerOptionArg ?: JumpropesTab.Recent
        // With no argument, Recent is selected.
        binding.spinner.setSelection(option.ordinal)
    }

    override fun setupObservers() {
        binding.recyclerView.apply {
            // Adds the divider only once, so repeated setup on the same RecyclerView does not
            // stack decorations.
            if (itemDecorationCount == 0) {
                val decoration = DividerItemDecoration(
                    this@GuideListFragment.context,
                    R.drawable.divider_list_with_gap
                ) { true }
                addItemDecoration(decoration)
            }
            layoutManager = LinearLayoutManager(requireContext()).apply {
                // The listener is assigned before it is registered below. Reaching the end fetches
                // the next page for the argument period, or for Last6Months when none was passed.
                paginationListener = EndlessScrollListener(this, {
                    val period = selectedPeriod ?: ChartPeriod.Last6Months
                    viewModel.fetchPage(period)
                })
                addOnScrollListener(paginationListener!!)
            }
        }
        adapter = AnalyticsGuideListAdapter(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Comes only from the argument. When it is null, fetches fall back to Last6Months, but the
     * stats screen receives the null as is.
     */
    private val selectedPeriod: ChartPeriod?
        get() = periodOptionArg

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val option = spinnerAdapter.getItem(position)
        if (option != null) {
            viewModel.fetchPage(selectedPeriod ?: ChartPeriod.Last6Months, option)
        }
    }

    override fun onDataReady() {
        // base implementation is invoked from the state observer
    }

    override fun onRowClick(item: ListItem.Item) {
        activityHost.showFragment(
            GuideStatsFragment().withArgs {
                putString(CHART_ID_EXTRA, item.itemId)
                putString(CHART_TITLE_EXTRA, item.title)
                putSerializable(PERIOD_OPTION_EXTRA, selectedPeriod)
            },
            R.id.fragmentContainer
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityHost.setupToolbar(
            IndicatorType.BACK,
            getString(R.string.my_jumpropes),
            binding.toolbar
        )
    }

    override fun onDestroyView() {
        viewModel.apply {
            // Resetting the page state before super keeps a recreated view, whose new adapter
            // starts empty, from resuming at the old page.
            pageItems.value = emptyList()
            pageIndex = 0
        }
        super.onDestroyView()
    }
}
