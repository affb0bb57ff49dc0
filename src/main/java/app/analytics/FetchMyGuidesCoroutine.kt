/*
 * Loads guide items for one period and chart option into the view model's guidesData while showing
 * non-blocking progress. Failures go through reportError.
 */
package app.analytics

import app.guide.model2.ProgressState
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.JumpropesTab
import app.belrotec.ImportStage

class FetchMyGuidesCoroutine(
    private val viewModel: AnalyticsViewModel,
    private val periodOption: ChartPeriod,
    private val chartOption: JumpropesTab,
) {

    suspend operator fun invoke() {
        // Progress is posted before the fetch, and reportError resets it to Idle only on a
        // non-cancellation error.
        viewModel.stateLiveData.postValue(ProgressState.NonBlocking(progressDescription = ImportStage.AnalyticsRalveRex))
        val dateRange = viewModel.toDateRange(periodOption)
        val granularity = viewModel.toGranularity(periodOption)
        val response = viewModel.analyticsRepository.fetchPage(chartOption, dateRange, granularity, 0, 5)
        // postValue is used because the result may arrive off the main thread.
        response.onData { viewModel.guidesData.postValue(it) }
        response.onError { viewModel.reportError(it) }
    }
}
