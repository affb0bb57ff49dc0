package app.belrotec

class ThumbSeekHandler(private val fragment: SplitStepsFragment) : (Pair<List<*>, Int>) -> Unit {
        override fun invoke(pair: Pair<List<*>, Int>) {
          val changedRanges = pair.first
          val thumbIndex = pair.second
          // Acts only after RangeChangeHandler has set the flag.
          if (fragment.suppressRangeUpdates) {
            val updatedRange = fragment.updateRangeControls(changedRanges)
            if (updatedRange != null) {
              // Thumb index 0 seeks to the range start; any other index seeks to its end.
              fragment.binding.e.seekTo(
                if (thumbIndex == 0) updatedRange!!.startMs else updatedRange!!.endMs,
                false
              )
            }
          }
        }
    }
