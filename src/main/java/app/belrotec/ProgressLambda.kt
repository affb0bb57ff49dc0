/*
 * Passes the preview player's playback position to the range view's elapsed-time marker and
 * ignores the index and duration arguments.
 */
package app.belrotec

class ProgressLambda(val fragment: SplitStepsFragment) : ((Int, Long, Long) -> Unit) {

    override fun invoke(index: Int, elapsedMs: Long, durationMs: Long) {
        fragment.vb.belroTecView.setElapsedMs(elapsedMs)
    }
}
