/*
 * Once the duration is known, passes it to belroTecView along with a fresh one-item range list
 * built for the current video.
 */
package app.belrotec

class VideoDurationUpdate(private val fragment: SplitStepsFragment) : (Long) -> Unit {
        override fun invoke(duration: Long) {
            fragment.vb.belroTecView.setVideoDuration(duration)
            
            fragment.viewModel.buildVideoItem(fragment.videoUri).let {
                fragment.vb.belroTecView.updateSplitRanges(ArrayList<SplitRange>() + fragment.viewModel.buildClip(it, duration))
            }
        }
    }
