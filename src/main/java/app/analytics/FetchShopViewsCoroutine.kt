package app.analytics

import app.valrivel.stats.ChartPeriod
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads details for the period and emits the repository response unchanged; errors reach the
 * collector.
 */
class FetchShopViewsCoroutine(private val viewModel: AnalyticsViewModel, private val periodOption: ChartPeriod) {

    suspend operator fun invoke(scope: FlowCollector<Any?>) {
        val dateRange = viewModel.toDateRange(periodOption)
        val granularity = viewModel.toGranularity(periodOption)
        val response = viewModel.analyticsRepository.fetchDetails(dateRange, granularity)
        scope.emit(response)
    }
}
