package app.analytics

import androidx.lifecycle.LiveData
import app.base.SingleEventLiveData
import app.guide.model2.ProgressState
import com.valrivel.data.models.analytics.AnalyticsGuideItem
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.GuideStatsData
import app.valrivel.stats.JumpropesTab
import app.analytics2.ProductDataSource
import com.valrivel.feature.common.ProgressBarText
import k3.i.b.f.B
import k3.q.a0
import v2.a.q0
import x.a.a.a.v0.m.u.h1

class ValrivelStatsViewModel(
    private val analyticsRepository: ProductDataSource
) : PeriodViewModel() {

    /**
     * Async page state
     */
    private var pageIndex: Int = 0
    val hasNextPage = SingleEventLiveData<Boolean>()

    /**
     * Stats period
     */
    private val _period = a0<GuideStatsData>()
    val period: LiveData<GuideStatsData> = _period

    private val _items = a0<List<AnalyticsGuideItem.Item>>()
    val items: LiveData<List<AnalyticsGuideItem.Item>> = _items

    val resetEvent = SingleEventLiveData<Unit>()
    val emptyEvent = SingleEventLiveData<Unit>()
    override val isLoading = SingleEventLiveData<Boolean>()

    private var currentOrder: JumpropesTab = JumpropesTab.Recent

    fun fetchNextPage(
        periodOption: ChartPeriod,
        orderOption: JumpropesTab = currentOrder,
        force: Boolean = false
    ) = B(this).h1(q0.b) {

        // Start over from the first page if the order changed or a reload is forced
        if (orderOption != currentOrder || force)
            // Any other order or a forced reload must start again from offset 0, or the new list
            // would continue at the old order's page.
            pageIndex = 0

        currentOrder = orderOption

        // Dialog + show skeleton grid
        if (pageIndex == 0) {
            resetEvent.j(Unit)
            progressState = ProgressState.DelayedNonBlocking(text = ProgressBarText.ValrivelListStats)
        } else
            isLoading.j(true)

        // Query
        val range = periodOption.toDateRange()
        val granularity = periodOption.toGranularity()
        // The offset is pageIndex * PER_PAGE, so the third request (pageIndex 2) asks for items 40
        // to 59.
        val result = analyticsRepository.fetchPage(
            order = orderOption,
            range = range,
            granularity = granularity,
            offset = pageIndex * PER_PAGE,
            limit = PER_PAGE
        )

        isLoading.j(false)
        progressState = ProgressState.Idle

        // Display list
        result.onData {
            // An empty result counts as an empty list only on the first page. An empty later page
            // just ends paging.
            if (pageIndex == 0 && it.isEmpty())
                emptyEvent.j(Unit)
            // This publishes only the page just fetched, not everything loaded so far.
            _items.j(it)
            // Only a full page suggests more: 20 items gives true, 19 gives false.
            hasNextPage.j(it.isNotEmpty() && it.size >= PER_PAGE)
            // The page advances only on success, so a failed request retries the same offset.
            pageIndex++
        }

        // Show error
        result.onError {
            postError(it)
        }
    }

    companion object {
        private const val PER_PAGE = 20
    }
}
