/*
 * Adapts a SeekBar change listener to three lambdas, passing start and stop touches straight
 * through.
 */
package app.ui.listeners

import android.widget.SeekBar

class SeekBarListener(
    private val userOnly: Boolean,
    private val onProgress: (Int) -> Unit,
    private val onStartTouch: (SeekBar?) -> Unit,
    private val onStopTouch: (SeekBar?) -> Unit
) : SeekBar.OnSeekBarChangeListener {

    override fun onStopTrackingTouch(seekBar: SeekBar?) = onStopTouch(seekBar)

    override fun onStartTrackingTouch(seekBar: SeekBar?) = onStartTouch(seekBar)

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // With userOnly set, only user-driven changes reach onProgress; otherwise every change,
        // including programmatic ones, does.
        when {
            userOnly && fromUser -> onProgress(progress)
            !userOnly -> onProgress(progress)
        }
    }
}
