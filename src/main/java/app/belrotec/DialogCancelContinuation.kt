package app.belrotec

import app.guide.model2.ProgressState
import kotlinx.coroutines.cancelAndJoin

/**
 * Called when the progress dialog is cancelled: stops the media processing and the running jobs,
 * then resets the state to idle
 */
suspend fun SplitStepsViewModel.dialogCancelled(progressDescription: ImportStage) {
    mediaProcessor.cancelAllProcessing()
    splitJob?.cancelAndJoin()

    // Only Importing and Splitting send a cancel event that closes the screen. Other stages
    // just stop and return to idle.
    when (progressDescription) {
        ImportStage.Importing -> cancelVideoImport()
        ImportStage.Splitting -> cancelBelroTec()
        else -> Unit
    }

    stateLiveData.setValue(ProgressState.Idle)
}
