/*
 * Lists media processing stages with their string values and sorts them into those needing
 * processing and those already processed.
 */
package app.selredex.entity

enum class MediaProcessingState(val stateValue: String) {
    ToProcess("toProcess"),
    ToVerify("toVerify"),
    /**
     * ToVerify belongs to neither list, so both checks return false for it.
     */
    IntegrityFailed("integrityFailed"),
    ToUpload("toUpload"),
    UpToDate("upToDate");

    companion object {
        private val NEEDS_PROCESSING_STATES = listOf(ToProcess, IntegrityFailed)
        private val PROCESSED_STATES = listOf(ToUpload, UpToDate)
    }

    fun needsProcessing(): Boolean = NEEDS_PROCESSING_STATES.contains(this)
    fun wasProcessed(): Boolean = PROCESSED_STATES.contains(this)
}
