package app.base

import app.guide.model2.ProgressState
import app.prefs.Data

class ResultObserverLambda(
        private val viewModel: BaseViewModel,
        private val liveData: Data<Any?>,
        private val onSuccess: ((Any?) -> Unit)?
) : (Any?) -> Any? {

    /**
     * Applies the captured Data rather than its input and returns the input unchanged, matching
     * handleLoadingAndError.
     */
    override fun invoke(input: Any?): Any? {

        liveData.onError {
            viewModel.postError(it)
        }
        liveData.onData { data ->
            onSuccess?.invoke(data)
        }
        liveData.onEmpty {
            onSuccess?.invoke(null)
        }

        // Setting value here must happen on the main thread.
        viewModel.stateLiveData.value = if (liveData.loading) ProgressState.NonBlocking() else ProgressState.Idle

        return input
    }
}
