/*
 * When the clip duration arrives, sets it on the timeline view and then replaces the view's split
 * ranges with those the view model builds.
 */
package app.editor.splittimeline

import app.belrotec.SplitRange

class DurationAndRangeListener(private val trimFragment: TrimFragment) : Function1<Long, Unit> {
    override fun invoke(duration: Long) {
        trimFragment.binding.includeTimeline.belroTecView.setVideoDuration(duration)
        trimFragment.binding.includeTimeline.belroTecView.updateSplitRanges(
            ArrayList<SplitRange>() + trimFragment.viewModel.buildSplitRanges()
        )
    }
}
