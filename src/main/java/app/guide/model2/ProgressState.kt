/*
 * Sealed progress state: four data-class variants that differ only by type, each with a LoadState
 * defaulting to Loaded and an ImportStage defaulting to Importing, plus Idle. The base class
 * declares no fields, so readers must match a variant first.
 */
package app.guide.model2

import app.belrotec.ImportStage

sealed class ProgressState {
    data class Blocking(
        val progressType: LoadState = LoadState.Loaded,
        val progressDescription: ImportStage = ImportStage.Importing
    ) : ProgressState()

    data class DelayedBlocking(
        val progressType: LoadState = LoadState.Loaded,
        val progressDescription: ImportStage = ImportStage.Importing
    ) : ProgressState()

    data class NonBlocking(
        val progressType: LoadState = LoadState.Loaded,
        val progressDescription: ImportStage = ImportStage.Importing
    ) : ProgressState()

    data class DelayedNonBlocking(
        val progressType: LoadState = LoadState.Loaded,
        val progressDescription: ImportStage = ImportStage.Importing
    ) : ProgressState()

    object Idle : ProgressState()
}
