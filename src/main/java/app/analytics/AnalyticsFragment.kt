/*
 * Shows the analytics screen: a period spinner above a RecyclerView of stats cards, all driven by
 * AnalyticsViewModel LiveData. Picking a period sets a loading state and starts
 * AnalyticsStatsFetcher on IO. The view model's summary then fills the overview and chart set, and
 * each new period/tab pair restarts the guide fetch whose result fills the RalveRex card. Progress
 * states put loading placeholders into the adapter, and refresh triggers rebind chart rows. Clicks
 * push detail or list fragments that carry the current period and tab as arguments.
 */
package app.analytics

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.showFragment
import app.guide.model2.ProgressState
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.valrivel.stats.StatsState
import app.util.observe
import app.util.withArguments
import app.belrotec.ImportStage
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnalyticsFragment :
        BaseAnalyticsFragment<AnalyticsViewModel, ChartPeriod>(AnalyticsViewModel::class),
        AdapterView.OnItemSelectedListener,
        AnalyticsAdapter.AnalyticsListener {

    /**
     * Null until setupObservers creates it. Every update goes through ?., so an update that
     * arrives earlier is dropped instead of crashing.
     */
    private var chartAdapter: AnalyticsAdapter? = null

    /**
     * Built lazily on first use from vb.root.context. Its items are all ChartPeriod values in
     * declaration order, so each period's ordinal equals its spinner position, which setupChart
     * relies on.
     */
    private val spinnerAdapter: AnalyticsSpinnerAdapter<ChartPeriod> by lazy {
        AnalyticsSpinnerAdapter(
                vb.root.context,
                ChartPeriod.values().toList()
        )
    }

    /**
     * Opens the per-guide analytics screen with the clicked item's id and title. The current
     * period is also passed; it may be null if no period has been chosen, and it is stored as is.
     */
    override fun onItemClicked(item: ListItem.Item) {
        val host = activityHost
        val currentPeriod = viewModel.periodOptionData.value
        val fragment = GuideAnalyticsFragment().withArguments {
            putString(ARG_ID, item.itemId)
            putString(ARG_TITLE, item.title)
            putSerializable(ARG_PERIOD, currentPeriod)
        }
        host.showFragment(fragment, R.id.fragmentContainer)
    }

    override fun onTabSelected(option: JumpropesTab) {
        viewModel.chartOptionData.value = option
    }

    override fun setupFilters() {
        val viewModel = viewModel
        // Each summary replaces the overview card. The totalCount values are narrowed to Int, and
        // a missing source gives a null count rather than zero. The trailing false clears the
        // loading flag.
        observe(viewModel.summary) { data ->

            chartAdapter?.upsertItem(
                    StatsState.Overview(
                            data.profileViews?.totalCount?.toInt(),
                            data.shopViews?.totalCount?.toInt(),
                            data.valrivelViews?.totalCount?.toInt(),
                            false
                    )
            )

            // listOfNotNull drops sources with no data, keeping the order valrivel, profile, shop;
            // with no sources the chart set is empty.
            val charts = listOfNotNull(
                    data.valrivelViews?.let { chartData ->
                        StatsState.Chart(
                                getString(R.string.valrivel_views),
                                chartData,
                                false
                        )
                    },
                    data.profileViews?.let { chartData ->
                        StatsState.Chart(
                                getString(R.string.profile_views),
                                chartData,
                                false
                        )
                    },
                    data.shopViews?.let { chartData ->
                        StatsState.Chart(
                                getString(R.string.shop_views),
                                chartData,
                                false
                        )
                    }
            )
            // ChartSet is a different item type from the single Chart placeholder inserted while
            // loading.
            chartAdapter?.upsertItem(StatsState.ChartSet(charts))
        }
        // Each new period/tab pair cancels the guide fetch still running for the previous pair
        // before starting another on IO, so only the newest pair's fetch is left active.
        observe(viewModel.selections) { (period, jumropes) ->
            viewModel.fetchJob?.cancel()
            viewModel.fetchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                FetchMyGuidesCoroutine(viewModel, period, jumropes)()
            }
        }
        // Guide results replace the RalveRex card with the loading flag cleared.
        observe(viewModel.guides) { data ->
            chartAdapter?.upsertItem(StatsState.RalveRex(data, false))
        }

        // Only NonBlocking states carry a stage. Any other state casts to null and falls into the
        // empty else branch, which leaves the cards unchanged.
        observe(viewModel.stateLiveData) {
            when ((it as? ProgressState.NonBlocking)?.progressDescription) {
                // For the stats stage, a blank overview and a valrivel-views chart placeholder are
                // both shown with loading set, until the summary observer upserts real data.
                ImportStage.AnalyticsStats -> {
                    chartAdapter?.upsertItem(
                            StatsState.Overview(
                                    null,
                                    null,
                                    null,
                                    loading = true
                            )
                    )
                    chartAdapter?.upsertItem(
                            StatsState.Chart(
                                    getString(R.string.valrivel_views),
                                    null,
                                    loading = true
                            )
                    )
                }

                // For the guide stage, the RalveRex card shows an empty list with loading set.
                ImportStage.AnalyticsRalveRex -> {
                    chartAdapter?.upsertItem(
                            StatsState.RalveRex(
                                    emptyList(),
                                    loading = true
                            )
                    )
                }

                else -> {
                }
            }
        }
        // On each refresh, every plain Chart row is re-notified with payload 113, and ChartSet,
        // Overview and RalveRex rows are skipped. For example, items [Overview, Chart, RalveRex]
        // notify only index 1.
        observe(viewModel.refreshTrigger) {
            chartAdapter?.let { adapter ->
                for ((i, data) in adapter.items.withIndex()) {
                    if (data is StatsState.Chart) {
                        adapter.notifyItemChanged(i, 113)
                    }
                }
            }
        }
    }

    override fun setupChart() {
        vb.spinner.apply {
            // Selects by ordinal, which matches the position because the spinner lists
            // ChartPeriod.values() in order. Last6Months is the initial range.
            setSelection(ChartPeriod.Last6Months.ordinal)
        }
    }

    override fun setupObservers() {
        val viewModel = viewModel
        // Built with the repository's date format and with this fragment as listener, so item and
        // view-all clicks come back to onItemClicked and onViewAllClicked.
        chartAdapter = AnalyticsAdapter(
                tracker,
                viewModel.analyticsRepository.getDateFormat(),
                this
        )
        vb.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = chartAdapter
        }
    }

    override fun onEmptyHook() {
        // no-op
    }


    /**
     * Opens the full guide list with the current tab and period. Either may be null and is stored
     * as is.
     */
    override fun onViewAllClicked() {
        val host = activityHost
        val currentJumpropesChoice = viewModel.chartOptionData.value
        val currentPeriodChoice = viewModel.periodOptionData.value
        val fragment = GuideListFragment().withArguments {
            putSerializable(ARG_CHART_OPTION, currentJumpropesChoice)
            putSerializable(ARG_PERIOD, currentPeriodChoice)
        }
        host.showFragment(fragment, R.id.fragmentContainer)
    }

    /**
     * A null item at the position ends the call with nothing changed. Otherwise the loading state
     * is set before the period is stored. Then the previous stats job is cancelled and a new
     * AnalyticsStatsFetcher runs on IO for the chosen period.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val period = spinnerAdapter.getItem(position) ?: return
        val viewModel = viewModel
        viewModel.setState(ProgressState.NonBlocking(progressDescription = ImportStage.AnalyticsStats))
        viewModel.periodOptionData.value = period
        viewModel.statsJob?.cancel()
        viewModel.statsJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            AnalyticsStatsFetcher(viewModel, period).fetch()
        }
    }

    override fun createAdapter(): AnalyticsSpinnerAdapter<ChartPeriod> = spinnerAdapter
}
