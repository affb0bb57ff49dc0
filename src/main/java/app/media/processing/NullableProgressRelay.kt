/*
 * Passes each progress value on, or drops it when forward is null.
 */
package app.media.processing

class NullableProgressRelay(
    private val forward: ((Float) -> Unit)?
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        forward?.invoke(progress)
    }
}
