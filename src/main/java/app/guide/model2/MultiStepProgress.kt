package app.guide.model2

/**
 * Represents a progress update
 */
data class MultiStepProgress(
    val progress: Float,
    val message: ImportStep? = null,
) {
    /**
     * An empty companion gives a receiver for companion extension functions.
     */
    companion object
}
