package app.editor.advanced

/**
 * Forwards media progress to the fragment.
 */
class MediaProgressRef(private val fragment: AdvancedModeFragment) : (Long, Long) -> Unit {
    override fun invoke(startMs: Long, endMs: Long) {
        // Both values are milliseconds, passed through unchanged in the same order.
        fragment.onCoverRangeChanged(startMs, endMs)
    }
}
