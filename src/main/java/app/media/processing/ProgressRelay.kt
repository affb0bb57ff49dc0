package app.media.processing

/**
 * Calls forward with every progress value it receives, without any change.
 */
class ProgressRelay(private val forward: (Float) -> Unit) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        forward(progress)
    }
}
