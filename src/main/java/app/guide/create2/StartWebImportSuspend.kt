/*
 * Imports a guide from a web URL. It posts a blocking loading state, fetches while reporting
 * progress, returns to idle, and then posts an import error or reloads the guide.
 */
package app.guide.create2

import app.guide.importing.ImportGuideError
import app.guide.model2.LoadState
import app.guide.model2.MultiStepProgress
import app.guide.model2.ProgressState
import app.belrotec.ImportStage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun startWebImport(viewModel: GuideCreateViewModel, url: String) {
    viewModel.stateLiveData.postValue(ProgressState.Blocking(LoadState.Loading, ImportStage.ImportingFromWeb))
    val result = viewModel.importGuideService.fetchImportGuideProgress(viewModel.guide?.selreDex?.rowId, url) { progress ->
        viewModel.importProgress.postValue(MultiStepProgress(progress.totalProgress * 100, progress.step))
        if (progress.didChangeSection) {
            // A section change starts a separate reload coroutine, so the progress callback
            // doesn't suspend.
            viewModel.viewModelScope.launch { viewModel.reloadGuide(true) }
        }
    }
    viewModel.stateLiveData.postValue(ProgressState.Idle)
    result.onError {
        viewModel.importError.postValue(ImportGuideError(url))
    }
    // After a successful fetch the guide is reloaded again.
    result.onData {
        viewModel.reloadGuide(true)
    }
}
