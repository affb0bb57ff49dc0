package app.util

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.SeekBar
import app.editor.splittimeline.trackScroll
import app.guide.model2.MediaInfo
import kotlinx.coroutines.CoroutineScope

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

// The boomerang tool's helpers, under the names the trim tool gives them.

/** [listener] in [scope], called once updates rest (as the trim tool's seek updates). */
fun <T> launchCoroutine(scope: CoroutineScope, listener: (T) -> Unit): (T) -> Unit = debounce(scope, action = listener)

fun HorizontalScrollView.smoothScrollTo(waitMillis: Long) = ViewUtils.trackScroll(this, waitMillis)
