/*
 * Loads the timeline ranges for the tab just selected. A non-empty cached list from rangesByTab is
 * used first; otherwise default ranges are built for the tab's mode from the view model's clips.
 * Trim gets one range per clip, while Split and Cut start from the first clip only, and no clips
 * gives an empty list. The result is passed to updateSplitRanges.
 */
package app.editor.splittimeline

import app.belrotec.SplitRange
import app.belrotec.SplitRangeAction
import app.belrotec.ThumbDragMode
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R

class TabSelectedHandler(
    private val fragment: TrimFragment
) : Function1<TabLayout.Tab?, Unit> {

    override fun invoke(tab: TabLayout.Tab?) {
        // A null tab, or one without a TrimMode tag, leaves the timeline unchanged.
        val mode = tab?.tag as? TrimMode ?: return
        val rv = fragment.binding.includeTimeline.belroTecView
        val vm = fragment.viewModel

        val previous = mutableListOf<SplitRange>()

        val cached = vm.rangesByTab[mode]
        // An empty cached list counts as absent, so the defaults are built again.
        val target = if (!cached.isNullOrEmpty()) {
            cached
        } else when (mode) {
            TrimMode.Trim -> vm.buildSplitRanges()

            TrimMode.Split -> {
                val first = vm.clips.firstOrNull()
                // One active range from 0 to half the clip in speed-scaled time, dragged by its
                // right thumb: 10000ms at speed 1 ends at 5000. Its end is capped one second
                // before vm.durationMs.
                if (first != null) listOf(
                    SplitRange(
                        mediaInfo = first,
                        startMs = 0L,
                        endMs = ((first.durationMs ?: 0L) / 2 / first.speed).toLong(),
                        totalDurationMs = vm.durationMs,
                        maxRangeDurationMs = 0L,
                        maxEndMs = vm.durationMs - 1000L,
                        thumbLeft = R.drawable.ic_cut_handle_left,
                        thumbRight = R.drawable.ic_cut_handle_right,
                        thumbDragMode = ThumbDragMode.Right,
                        type = SplitRangeAction.Split,
                        isActive = true
                    )
                ) else emptyList()
            }

            TrimMode.Cut -> {
                val first = vm.clips.firstOrNull()
                if (first != null) {
                    // Two adjacent ranges meet at the midpoint. The first is active with only a
                    // right thumb, the second has only a left thumb: 10000ms at speed 2 gives
                    // 0..2500 and 2500..5000.
                    val half = ((first.durationMs ?: 0L) / 2) / first.speed
                    val full = ((first.durationMs ?: 0L)) / first.speed
                    listOf(
                        SplitRange(
                            mediaInfo = first,
                            startMs = 0L,
                            endMs = half.toLong(),
                            totalDurationMs = vm.durationMs,
                            thumbDragMode = ThumbDragMode.Right,
                            type = SplitRangeAction.Cut,
                            isActive = true,
                            thumbLeft = null
                        ),
                        SplitRange(
                            mediaInfo = first,
                            startMs = half.toLong(),
                            endMs = full.toLong(),
                            totalDurationMs = vm.durationMs,
                            thumbDragMode = ThumbDragMode.Left,
                            type = SplitRangeAction.Cut,
                            isActive = false,
                            thumbRight = null
                        )
                    )
                } else emptyList()
            }
        }

        rv.updateSplitRanges(previous + target)
    }
}
