/*
 * Fragment base that resolves its ViewModel through Koin on first access and mirrors the
 * ViewModel's state and error LiveData into progress and error UI. Analytics events are sent at
 * once while the fragment is resumed and are buffered otherwise. onResume flushes the buffer and
 * onDestroyView discards it.
 */
package app.base

import android.os.Bundle
import app.guide.model2.ProgressState
import app.impression.model.MetricsEvent
import app.util.ViewUtils
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseViewModelFragment<T: BaseViewModel>(clazz: KClass<T>) : BaseFragment() {

    private val viewModelLazy = viewModel(clazz = clazz)

    protected var launchJob: Job? = null

    /** The fragment argument under key; null when absent. */
    @Suppress("DEPRECATION")
    fun getArgument(key: String): Any? = arguments?.get(key)

    /** The argument under key, read on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <A> lazyArg(key: String): Lazy<A> = lazy { getArgument(key) as A }
    fun launchDelayedAction(delay: Long = 500L, action: () -> Unit) {
        // Only one delayed action is pending at a time. Calls made while launchJob is set are
        // ignored until the action runs and clears it, or until an Idle state cancels it.
        if(launchJob == null) {
            launchJob = launchDelayedInFragmentScope(action = {
                action.invoke()
                launchJob = null
            }, delay = delay)
        }
    }

    var delayMillis = 500L

    open val viewModel: T get() = viewModelLazy.value

    fun sendEvent(it: MetricsEvent) {
        if(isResumed) {
            viewModel.handleGuideAnalyticEvent(it)
        } else {
            viewModel.queueGuideAnalyticEvent(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when(it) {
                is ProgressState.NonBlocking -> showProgress()
                is ProgressState.Idle -> {
                    // Idle cancels any pending delayed action so that it cannot fire after loading
                    // ends.
                    launchJob?.cancel()
                    launchJob = null
                    hideProgress()
                }
                is ProgressState.DelayedBlocking -> launchDelayedAction(delayMillis) {
                }
                is ProgressState.DelayedNonBlocking -> launchDelayedAction(delayMillis) {
                }
                else -> {}
            }
        }

        ViewUtils.observe(this, viewModel.errorLiveData) {
            viewModel.errorLiveData.value?.let {
                showError(it)
            }
        }
    }

    override fun onDestroyView() {
        // Events buffered while the fragment was not resumed are dropped here if onResume never
        // flushed them.
        viewModel.discardAnalyticsEvents()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatchAnalyticsEvents()
    }
}
