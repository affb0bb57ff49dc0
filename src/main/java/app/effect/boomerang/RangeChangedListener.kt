/*
 * Reacts to finished range edits. It clears isSeeking, pushes the selected range's speed-scaled
 * bounds to the view model, and, when asked, scrolls the strip toward that range.
 */
package app.effect.boomerang

import app.util.ViewUtils
import app.belrotec.SplitRange

class RangeChangedListener(val trimFragment: BoomerangFragment) :
    Function2<List<SplitRange>, Boolean, Unit> {
    override fun invoke(ranges: List<SplitRange>, scroll: Boolean) {
        trimFragment.isSeeking = false
        // With no selected range nothing changes, including the scroll.
        val range = trimFragment.findSelectedItem(ranges) ?: return
        // effectAdded makes one range update skip setRange, and the flag clears itself.
        if (!trimFragment.effectAdded) {
            trimFragment.viewModel.setRange(
                (range.startMs * trimFragment.mediaInfo.speed).toLong(),
                (range.endMs * trimFragment.mediaInfo.speed).toLong(),
                true
            )
        } else {
            trimFragment.effectAdded = false
        }
        if (scroll) {
            ViewUtils.postAction(
                trimFragment.binding.includeTimeline.videoStripScroll,
                action = ScrollToRangeListener(this, range)
            )
        }
    }
}
