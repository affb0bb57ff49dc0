/*
 * Shows one guide's stats, with a spinner over all ChartPeriod values. When the spinner selects a
 * period, any running fetch is cancelled and a non-blocking progress state tagged AnalyticsStats
 * is posted. The guide stats for that period's range and granularity are then fetched, and the
 * data or error is posted. Two observers turn that progress state into loading overview and chart
 * items, and period data into filled ones, upserted into the AnalyticsAdapter. setupChart picks
 * the first spinner position from the arguments.
 */
package app.analytics

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.guide.model2.ProgressState
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.valrivel.stats.StatsState
import app.util.argument
import app.util.observe
import app.util.withArguments
import app.belrotec.ImportStage
import com.valrivel.android.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

open class GuideStatsFragment : BaseAnalyticsFragment<ValrivelStatsViewModel, ChartPeriod>(ValrivelStatsViewModel::class), AnalyticsAdapter.AnalyticsListener {

    /**
     * Lazy because binding.root exists only once the view is created.
     */
    private val spinnerAdapter: AnalyticsSpinnerAdapter<ChartPeriod> by lazy {
        AnalyticsSpinnerAdapter(
            binding.root.context,
            ChartPeriod.values().toList(),
        )
    }

    /**
     * Created in setupObservers. Until then the safe calls in setupFilters drop their upserts.
     */
    private var adapter: AnalyticsAdapter? = null

    private val guideIdArg by argument<String>("guide_id_extra")
    private val guideTitleArg by argument<String>("guide_title_extra")
    private val spinnerOptionArg by argument<ChartPeriod?>("spinner_option_extra")

    /** The period the spinner opens on. */
    protected open val startPeriod: ChartPeriod? get() = spinnerOptionArg

    companion object {
        /**
         * spinnerOption may be null. setupChart then falls back to Last6Months.
         */
        fun newInstance(guideId: String, guideTitle: String, spinnerOption: ChartPeriod?) = GuideStatsFragment().withArguments {
            putString("guide_id_extra", guideId)
            putString("guide_title_extra", guideTitle)
            putSerializable("spinner_option_extra", spinnerOption)
        }
    }

    override fun createAdapter() = spinnerAdapter

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position with no item does nothing.
        val option = spinnerAdapter.getItem(position) ?: return
        val guideId = guideIdArg
        // Cancelling the previous job stops a slower earlier period from posting after a newer
        // one.
        viewModel.fetchJob?.cancel()
        viewModel.fetchJob = viewModel.viewModelScope.launch {
            // The AnalyticsStats tag is what the state observer below matches to show loading
            // items.
            viewModel.setState(ProgressState.NonBlocking(progressDescription = ImportStage.AnalyticsStats))

            val result = viewModel.analyticsRepository.fetchGuideStats(
                guideId,
                viewModel.toDateRange(option),
                viewModel.toGranularity(option),
            )

            result.onData { viewModel.statsData.postValue(it) }
            result.onError {
                // The cancel above ends the old job with this exception, so it is not shown as an
                // error.
                if (it !is CancellationException) {
                    viewModel.postError(it)
                }
            }
        }
    }

    override fun onEmptyHook() {
    }

    override fun onViewAllClicked() {
    }

    override fun onTabSelected(option: JumpropesTab) {
    }

    override fun onItemClicked(item: ListItem.Item) {
    }

    override fun setupObservers() {
        // The adapter uses the repository's date format so chart start strings parse the same way
        // as in the marker.
        adapter = AnalyticsAdapter(
            imageLoader = this@GuideStatsFragment.tracker,
            inputFormat = viewModel.analyticsRepository.getDateFormat(),
            listener = this@GuideStatsFragment,
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }

    override fun setupFilters() {
        // Each period emission upserts the same two item kinds as the loading branch, now filled
        // with the totals and views chart data.
        observe(viewModel.period) { stats ->
            // Guide overview item
            adapter?.upsertItem(
                data = StatsState.GuideOverview(
                    title = guideTitleArg,
                    views = stats.totalViews,
                    likes = stats.totalLikes,
                ),
            )

            // Chart data item
            adapter?.upsertItem(
                data = StatsState.Chart(
                    title = resources.getString(R.string.valrivel_views),
                    chartData = stats.viewsData,
                ),
            )
        }

        observe(viewModel.stateLiveData) { state ->
            // Show syncing items while the stats request is in progress
            val ps = state as? ProgressState.NonBlocking ?: return@observe // ignore other states
            if (ps.progressDescription != ImportStage.AnalyticsStats) {
                return@observe // ignore if not stats fetch
            }

            // Guide overview item
            adapter?.upsertItem(
                data = StatsState.GuideOverview(
                    title = guideTitleArg,
                    loading = true,
                ),
            )

            // Chart data item
            adapter?.upsertItem(
                data = StatsState.Chart(
                    title = resources.getString(R.string.valrivel_views),
                    loading = true,
                ),
            )
        }
    }

    override fun setupChart() {
        // The ordinal works as a position because the spinner lists ChartPeriod.values() in
        // declaration order.
        binding.spinner.setSelection((startPeriod ?: ChartPeriod.Last6Months).ordinal)
    }
}
