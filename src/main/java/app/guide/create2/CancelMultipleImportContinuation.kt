/*
 * Starts cancelling media processing in the view model scope, waits for any replace, link-product
 * and insert-media jobs, then sets Idle.
 */
package app.guide.create2

import androidx.lifecycle.viewModelScope
import app.guide.model2.ProgressState
import kotlinx.coroutines.launch

suspend fun GuideCreateViewModel.cancelMultipleImport() {
    viewModelScope.launch {
        app.guide.create2.cancelMediaProcessing(this@cancelMultipleImport)
    }
    replaceJob?.join()
    linkProductJob?.join()
    insertMediaJob?.join()

    stateLiveData.value = ProgressState.Idle
}
