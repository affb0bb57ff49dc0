/*
 * Holds import progress: an overall fraction, a step index mapped to an ImportStep, and a
 * section-change flag.
 */
package app.guide.importing

import app.guide.model2.ImportStep

data class ImportGuideProgress(val totalProgress: Float, private val stepIndex: Int, val didChangeSection: Boolean) {
    /**
     * Indices 0 to 3 are fixed states; from 4 on, the label is the index minus one, so 4 gives
     * "3".
     */
    val step = when {
        stepIndex < 1 -> ImportStep.Idle
        stepIndex < 2 -> ImportStep.Finished
        stepIndex < 3 -> ImportStep.Waiting
        stepIndex < 4 -> ImportStep.Failed
        else -> ImportStep.ImportingStep("${stepIndex - 1}")
    }

    companion object
}
