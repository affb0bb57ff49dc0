package app.media.processing

/**
 * Wraps a progress callback and passes each value on unchanged.
 */
class ProgressForwarder(
    private val forward: (Float) -> Unit
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        forward.invoke(progress)
    }
}
