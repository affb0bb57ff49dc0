/*
 * Sealed states of an import; only ImportingStep carries data, its step string.
 */
package app.guide.model2

sealed class ImportStep {
    object Idle : ImportStep()

    data class ImportingStep(val step: String) : ImportStep()

    object Waiting : ImportStep()

    object Failed : ImportStep()

    object Finished : ImportStep()
}
