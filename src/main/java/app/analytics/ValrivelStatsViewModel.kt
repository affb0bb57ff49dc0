package app.analytics

import androidx.lifecycle.LiveData
import app.base.SingleEventLiveData
import app.guide.model2.ProgressState
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.GuideStatsData
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.analytics2.AnalyticsRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.belrotec.ImportStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ValrivelStatsViewModel(
    internal val analyticsRepository: AnalyticsRepository
) : PeriodViewModel() {

    /**
     * Async page state
     */
    internal var pageIndex: Int = 0
    val hasNextPage = SingleEventLiveData<Boolean>()

    /**
     * Stats period
     */
    internal val statsData = MutableLiveData<GuideStatsData>()
    val period: LiveData<GuideStatsData> = statsData

    internal val pageItems = MutableLiveData<List<ListItem.Item>>()
    val items: LiveData<List<ListItem.Item>> = pageItems

    val resetEvent = SingleEventLiveData<Unit>()
    val emptyEvent = SingleEventLiveData<Unit>()
    val isLoading = SingleEventLiveData<Boolean>()

    private var currentOrder: JumpropesTab = JumpropesTab.Recent

    // Runs one page request at a time so pageIndex and currentOrder stay consistent
    private val fetchMutex = Mutex()

    fun fetchPage(
        periodOption: ChartPeriod,
        orderOption: JumpropesTab? = null,
        force: Boolean = false
    ) = viewModelScope.launch(Dispatchers.IO) { fetchMutex.withLock {
        // Without an order, the page continues the order current when this request gets its turn
        val order = orderOption ?: currentOrder

        // Start over from the first page if the order changed or a reload is forced
        if (order != currentOrder || force)
            // Any other order or a forced reload must start again from offset 0, or the new list
            // would continue at the old order's page.
            pageIndex = 0

        currentOrder = order

        // Dialog + show skeleton grid
        if (pageIndex == 0) {
            resetEvent.postValue(Unit)
            stateLiveData.postValue(ProgressState.DelayedNonBlocking(progressDescription = ImportStage.ValrivelListStats))
        } else
            isLoading.postValue(true)

        // Query
        val range = toDateRange(periodOption)
        val granularity = toGranularity(periodOption)
        // The offset is pageIndex * PER_PAGE, so the third request (pageIndex 2) asks for items 40
        // to 59.
        val result = analyticsRepository.fetchPage(
            order,
            range,
            granularity,
            pageIndex * PER_PAGE,
            PER_PAGE
        )

        isLoading.postValue(false)
        stateLiveData.postValue(ProgressState.Idle)

        // Display list
        result.onData {
            // An empty result counts as an empty list only on the first page. An empty later page
            // just ends paging.
            if (pageIndex == 0 && it.isEmpty())
                emptyEvent.postValue(Unit)
            // This publishes only the page just fetched, not everything loaded so far.
            pageItems.postValue(it)
            // Only a full page suggests more: 20 items gives true, 19 gives false.
            hasNextPage.postValue(it.isNotEmpty() && it.size >= PER_PAGE)
            // The page advances only on success, so a failed request retries the same offset.
            pageIndex++
        }

        // Show error
        result.onError {
            errorLiveData.postValue(it)
        }
    } }

    companion object {
        private const val PER_PAGE = 20
    }
}
