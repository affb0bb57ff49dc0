package app.util

import android.view.View
import android.widget.SeekBar
import app.guide.model2.MediaInfo

// The voice-over screen's view and list helpers.

/** The tracking callbacks get the bar; [onProgressChanged] gets only the user's moves. */
fun SeekBar.bind(onStartTracking: (SeekBar) -> Unit, onStopTracking: (SeekBar) -> Unit, onProgressChanged: (Int) -> Unit) =
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) onProgressChanged(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = onStartTracking(seekBar)

        override fun onStopTrackingTouch(seekBar: SeekBar) = onStopTracking(seekBar)
    })

/** Each clip's playing time in whole ms. */
fun List<MediaInfo>.durations(): List<Long> = mediaDurationsMs().map { it.toLong() }

fun Long?.orZero(): Long = this ?: 0L

fun View.isEnabled(enabled: Boolean) {
    isEnabled = enabled
}
