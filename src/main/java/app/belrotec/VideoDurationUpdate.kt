package app.belrotec

class VideoDurationUpdate(private val fragment: SplitStepsFragment) : (Long) -> Unit {
        override fun invoke(duration: Long) {
            fragment.binding.h.setVideoDuration(duration)
            
            fragment.viewModel.buildVideoItem(fragment.videoUri).let {
                // Replaces all existing ranges with one default clip built for this duration.
                fragment.binding.h.setRanges(ArrayList<SplitRange>() + fragment.viewModel.buildClipWithDefaults(it, duration))
            }
        }
    }
