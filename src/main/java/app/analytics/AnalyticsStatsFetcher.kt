/*
 * Loads three view statistics for one period concurrently and posts their combined result to the
 * view model's summaryData. Source failures go to reportError, and thrown exceptions go to
 * postError.
 */
package app.analytics

import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.StatisticsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AnalyticsStatsFetcher(
        private val viewModel: AnalyticsViewModel,
        private val period: ChartPeriod
) {

    suspend fun fetch() {
        // combine waits until every source has emitted once, then emits again whenever any source
        // emits, building one StatisticsData per update. Each flow hands its collector to a fetch
        // coroutine, which emits into it.
        val data = combine(
                flow { FetchValrivelViewsCoroutine(viewModel, period)(this) },
                flow { FetchProfileViewsCoroutine(viewModel, period)(this) },
                flow { FetchShopViewsCoroutine(viewModel, period)(this) }
        ) { valrivelViews, profileViews, shopViews ->
            // Only the first failing source is reported
            if (valrivelViews.hasError) {
                viewModel.reportError(valrivelViews.error!!)
            } else if (profileViews.hasError) {
                viewModel.reportError(profileViews.error!!)
            } else if (shopViews.hasError) {
                viewModel.reportError(shopViews.error!!)
            }
            // Built even when a source failed, so that source's field holds whatever data its
            // result carries.
            StatisticsData(valrivelViews.data, profileViews.data, shopViews.data)
        }
                .flowOn(Dispatchers.IO)
                .catch { viewModel.postError(it) }
                .collect { data ->
                    viewModel.summaryData.postValue(data)
                }
    }
}
