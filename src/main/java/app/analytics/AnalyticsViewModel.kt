package app.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsRepository
import app.base.SingleEventLiveData
import app.guide.model2.ProgressState
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.valrivel.stats.StatisticsData
import app.util.combineWith
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * Fetch coroutines read the repository and write guidesData through the internal members here.
 */
class AnalyticsViewModel(internal val analyticsRepository: AnalyticsRepository) : PeriodViewModel() {

    /** The running fetch of the three view totals; a new period cancels it first. */
    internal var statsJob: Job? = null

    /**
     * Guide items loaded for the selected period and chart option.
     */
    internal val guidesData: MutableLiveData<List<ListItem.Item>> = MutableLiveData()
    /**
     * Read-only view; writes go through the internal guidesData.
     */
    val guides: LiveData<List<ListItem.Item>> = guidesData

    internal val summaryData: MutableLiveData<StatisticsData> = MutableLiveData()
    val summary: LiveData<StatisticsData> = summaryData

    /**
     * Reactive live data that maintains the currently selected period
     */
    internal val periodOptionData: SingleEventLiveData<ChartPeriod> = SingleEventLiveData()

    /**
     * Reactive live data that maintains the currently selected chart
     */
    internal val chartOptionData: SingleEventLiveData<JumpropesTab> = SingleEventLiveData<JumpropesTab>()
        .apply { this.value = JumpropesTab.Recent }

    /**
     * Combines the selected period & chart option into a pair
     */
    internal val selections = periodOptionData.combineWith(chartOptionData)

    internal val refreshTrigger = SingleEventLiveData<Unit>()

    /**
     * The coroutine CancellationException is this same JVM class, so coroutine cancellation is
     * filtered as well as executor cancellation.
     */
    fun reportError(throwable: Throwable) {
        // cancellation is not reported as an error
        if (throwable !is CancellationException) {
            // Any other throwable is posted, including repeats of the same failure.
            // Fetches report from background threads, so both values are posted.
            stateLiveData.postValue(ProgressState.Idle)
            errorLiveData.postValue(throwable)
        }
    }
}
