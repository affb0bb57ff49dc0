/*
 * Splits the view model's video into the given ranges while a blocking progress state is shown. It
 * then stores the returned ranges, or posts a generic error when none come back. Progress is sent
 * with postValue, while states are set directly with value, which LiveData allows only on the main
 * thread. launchSplit runs it in viewModelScope.
 */
@file:JvmName("SplitVideoContinuation")

package app.belrotec

import androidx.lifecycle.viewModelScope
import app.guide.model2.ProgressState
import app.prefs.ServiceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun CoroutineScope.runSplitVideo(
    viewModel: SplitStepsViewModel,
    outputName: String?,
    segments: List<SplitRange>,
) {
    viewModel.stateLiveData.value =
        ProgressState.DelayedBlocking(progressDescription = ImportStage.Splitting)
    val sessionId = outputName ?: "temp"
    // videoUri must hold a value, or the !! throws before any split starts.
    val result = viewModel.mediaProcessor.splitVideo(
        viewModel.videoUri.value!!,
        segments.map { LongRange(it.startMs, it.endMs) },
        sessionId
    ) { progress ->
        viewModel.processingProgress.postValue(progress)
    }
    // Results are applied only while the scope is still active. Idle is set whenever the function
    // reaches its end.
    if (isActive) {
        if (result.isNotEmpty()) {
            viewModel.selectedRanges.value = result
        } else {
            viewModel.postError(ServiceException(ServiceException.ErrorType.GENERIC_ERROR))
        }
    }
    viewModel.stateLiveData.value = ProgressState.Idle
}

/** Starts the split of [segments] in the view model's scope (the split button); returns its job. */
fun launchSplit(viewModel: SplitStepsViewModel, outputName: String?, segments: List<SplitRange>) =
    viewModel.viewModelScope.launch { runSplitVideo(viewModel, outputName, segments) }
