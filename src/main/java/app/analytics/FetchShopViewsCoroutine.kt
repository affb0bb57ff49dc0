/*
 * Fetches shop-view chart data for one period, with the date range and interval taken from the
 * view model.
 */
package app.analytics

import app.valrivel.stats.ChartPeriod
import app.prefs.Data
import app.valrivel.stats.ChartData
import kotlinx.coroutines.flow.FlowCollector

class FetchShopViewsCoroutine(private val viewModel: AnalyticsViewModel, private val periodOption: ChartPeriod) {

    suspend operator fun invoke(scope: FlowCollector<Data<ChartData>>) {
        val dateRange = viewModel.toDateRange(periodOption)
        val granularity = viewModel.toGranularity(periodOption)
        val response = viewModel.analyticsRepository.fetchShopViewsStats(dateRange, granularity)
        // The whole Data result is emitted as is, so collectors handle success and error
        // themselves.
        scope.emit(response)
    }
}
