/*
 * Handles a change to the timeline's split ranges. It caches the ranges for the selected tab and
 * records an edit for the active range's media in editsById. It then publishes a trim for the
 * enabled range through trimUpdates, and can scroll the timeline to that range. State is shared
 * through TrimFragment and its SplitViewModel; AdvancedModeFragment sees the trim as rangeChanged.
 */
package app.editor.splittimeline

import app.guide.model2.Effect
import app.util.postAction
import app.belrotec.SplitRange
import kotlin.math.roundToInt

class SplitRangesHandler(
    private val fragment: TrimFragment
) : Function2<List<SplitRange>, Boolean, Unit> {

    override fun invoke(splitRanges: List<SplitRange>, allRanges: Boolean) {
        val vm = fragment.viewModel
        // Cleared before the early return, so a pending seek is dropped even when no enabled range
        // is found.
        fragment.seekPending = false
        val range = TrimFragment.findEnabledRange(fragment, splitRanges) ?: return
        val tab = fragment.binding.tabs.getTabAt(fragment.binding.tabs.selectedTabPosition)
        val mode = tab?.tag as? TrimMode

        if (mode != null) {
            // Stores per-range copies for the current tab; TabSelectedHandler reuses this list
            // ahead of building defaults when the tab is selected again.
            vm.rangesByTab[mode] = splitRanges.map { it.copy() }
        }

        val currentRanges = splitRanges
        // first throws if no range is active, so callers must pass at least one active range.
        val activeCurrent = currentRanges.first { it.isActive }

        val oldMediaId = activeCurrent.mediaInfo.mediaId
        // A range covering the whole clip (start 0 and end at or past duration) yields null bounds
        // for both start and end.
        val oldTrimStart = if (activeCurrent.getStartPosition() == 0L &&
            activeCurrent.getEndPosition() >= vm.duration) null else activeCurrent.getStartPosition()
        val oldTrimEnd = if (activeCurrent.getStartPosition() == 0L &&
            activeCurrent.getEndPosition() >= vm.duration) null else activeCurrent.getEndPosition()

        // Branches follow the declaration order of the active range's action type.
        when (activeCurrent.type.ordinal) {
            0 -> {
                // editsById is keyed by media id, so each change replaces that media's earlier
                // edit while keeping its place in the map's order.
                vm.editsById[oldMediaId] = Effect.Trim(
                    id = oldMediaId,
                    startMs = oldTrimStart,
                    endMs = oldTrimEnd,
                    apply = false
                )
            }
            1 -> {
                // Splits at the active range's end: end 4000 with duration 10000 gives 0..4000 and
                // 4000..10000.
                val left = LongRange(0L, activeCurrent.getEndPosition())
                val right = LongRange(activeCurrent.getEndPosition(), vm.duration)
                vm.editsById[oldMediaId] = Effect.Cut(
                    id = oldMediaId,
                    cutRangesMs = listOf(left, right)
                )
            }
            2 -> {
                vm.editsById[oldMediaId] = Effect.Cut(
                    id = oldMediaId,
                    cutRangesMs = splitRanges.map { LongRange(it.getStartPosition(), it.getEndPosition()) }
                )
            }
        }

        val mediaId = range.mediaInfo.mediaId
        val trimStart = if (range.getStartPosition() == 0L &&
            range.getEndPosition() >= vm.duration) null else range.getStartPosition()
        val trimEnd = if (range.getStartPosition() == 0L &&
            range.getEndPosition() >= vm.duration) null else range.getEndPosition()
        vm.trimUpdates.setValue(
            Effect.Trim(
                id = mediaId,
                startMs = trimStart,
                endMs = trimEnd,
                apply = false
            )
        )

        if (allRanges) {
            fragment.binding.includeTimeline.timelineScrollView.postAction { view ->

                val targetXPos = (range.startMs.toFloat() / range.totalDurationMs *
                    fragment.binding.includeTimeline.belroTecView.width).roundToInt() - view.width / 4
                view.smoothScrollTo(if (targetXPos < 0) 0 else targetXPos, 0)
            }
        }
    }
}
