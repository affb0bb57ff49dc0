/*
 * Once the duration is known, sets it on the timeline view and replaces its ranges with one clip
 * from buildClip, passing 4000 ms and false.
 */
package app.effect.boomerang

import app.belrotec.SplitRange

class DurationListener(private val trimFragment: BoomerangFragment) : Function1<Long, Unit> {
    override fun invoke(duration: Long) {
        trimFragment.binding.includeTimeline.belroTecView.setVideoDuration(duration)
        trimFragment.binding.includeTimeline.belroTecView.setSplitRanges(
            ArrayList<SplitRange>() + trimFragment.viewModel.buildClip(trimFragment.mediaInfo, duration, 4000L),
            false
        )
    }
}
