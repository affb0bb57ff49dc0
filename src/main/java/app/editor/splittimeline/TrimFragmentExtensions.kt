package app.editor.splittimeline

import android.widget.HorizontalScrollView
import app.belrotec.SplitRange
import app.guide.model2.MediaInfo
import app.util.ViewUtils
import app.util.registerOnSelectedListener
import com.google.android.material.tabs.TabLayout
import com.valrivel.widget.BelroTecRangeView
import kotlinx.coroutines.CoroutineScope

// The trim tool's calls in the form TrimFragment writes them, on the range view's and the
// view model's members.

/** The clips the trim tool lays end to end (SplitViewModel.clips). */
var SplitViewModel.mediaInfo: List<MediaInfo>
    get() = clips
    set(value) { clips = value }

/** The clips' total length over their speeds, the full range of the timeline (SplitViewModel.duration). */
var SplitViewModel.mediaEntries: Long
    get() = duration
    set(value) { duration = value }

/** Each clip's length over its speed, in ms. */
fun ViewUtils.mapMediaInfo(clips: List<MediaInfo>): LongArray =
    clips.map { ((it.durationMs ?: 0L) / it.speed).toLong() }.toLongArray()

fun ViewUtils.addOnTabSelectedListener(tabs: TabLayout, onSelected: (TabLayout.Tab?) -> Unit) =
    tabs.registerOnSelectedListener(onSelected)

fun <T> ViewUtils.debounce(scope: CoroutineScope, waitMillis: Long = 300L, block: (T) -> Unit): (T) -> Unit =
    app.util.debounce(scope, waitMillis, block)

/** Logs where the strip was scrolled to once it rests for waitMillis. */
fun ViewUtils.trackScroll(strip: HorizontalScrollView, waitMillis: Long) {
    val log = Runnable { timber.log.Timber.d("Timeline scrolled to ${strip.scrollX}") }
    strip.setOnScrollChangeListener { view, _, _, _, _ ->
        view.removeCallbacks(log)
        view.postDelayed(log, waitMillis)
    }
}

/** A seek started on a handle: the ranges, the position, the total length and the handle. */
fun BelroTecRangeView.setOnSeekStartListener(listener: (List<SplitRange>, Long, Long, Int) -> Unit) =
    setSeekListener(listener)

/** A handle moved: the ranges and the handle's index. */
fun BelroTecRangeView.setOnSeekListener(listener: (Pair<List<SplitRange>, Int>) -> Unit) =
    setSplitIndexListener(listener)

fun BelroTecRangeView.setOnRangesChangedListener(listener: (List<SplitRange>, Boolean) -> Unit) =
    setRangesListener(listener)
