/*
 * Base ViewModel that turns Data emissions into progress and error LiveData and forwards analytics
 * events to an optional MetricsSink. handleLoadingAndError wraps a source so that each emission
 * updates stateLiveData and errorLiveData, and BaseViewModelFragment observes both.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.guide.model2.ProgressState
import app.impression.model.MetricsEvent
import app.impression.model.MetricsSink
import app.prefs.Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel(
        private val analyticsListener: MetricsSink? = null
): ViewModel() {

    /**
     * Sink calls run on Dispatchers.Default in viewModelScope, so they are cancelled once the
     * ViewModel is cleared. With no sink, each analytics call does nothing.
     */
    fun dispatchAnalyticsEvents() = viewModelScope.launch(Dispatchers.Default) {
        analyticsListener?.flush()
    }

    fun discardAnalyticsEvents() = viewModelScope.launch(Dispatchers.Default) {
        analyticsListener?.clear()
    }

    var job: Job? = null

    val stateLiveData = SingleLiveEvent<ProgressState>()

    val errorLiveData = SingleEventLiveData<Throwable>()

    fun handleGuideAnalyticEvent(it: MetricsEvent) = viewModelScope.launch(Dispatchers.Default) {
        analyticsListener?.send(it)
    }

    fun queueGuideAnalyticEvent(it: MetricsEvent) = viewModelScope.launch(Dispatchers.Default) {
        analyticsListener?.buffer(it)
    }

    fun <T: Any?> LiveData<Data<T>>.handleLoadingAndError(
            onSuccess: ((T?) -> Unit)? = null
    ): LiveData<Data<T>> {
        // map runs only while the result is observed, and it runs on the main thread, which
        // setting value requires; each emission passes through unchanged.
        return map {
            it.onError {
                postError(it)
            }
            it.onData { data ->
                onSuccess?.invoke(data)
            }
            it.onEmpty {
                onSuccess?.invoke(null)
            }

            // This runs after the callbacks, so the Idle state set by postError is replaced here
            // according to loading.
            stateLiveData.value = if(it.loading) ProgressState.NonBlocking() else ProgressState.Idle
            it
        }
    }

    /** Shows progress and errors of the request; onSuccess gets its data. */
    fun <T> request(liveData: LiveData<Data<T>>, onSuccess: (T) -> Unit): LiveData<Data<T>> =
        liveData.handleLoadingAndError { it?.let(onSuccess) }

    fun postError(ex: Throwable?) {
        // Progress is reset before the error is published, so the fragment hides its spinner
        // before showing the error.
        stateLiveData.value = ProgressState.Idle
        errorLiveData.value = ex
    }

    fun setState(state: ProgressState) {
        stateLiveData.value = state
    }
}
