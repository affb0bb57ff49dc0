/*
 * Handles thumb drags by updating the range controls and seeking the preview to the dragged edge.
 */
package app.belrotec

import app.belrotec.SplitStepsFragment.Companion.updateRangeControls

class ThumbSeekHandler(private val fragment: SplitStepsFragment) : (Pair<List<*>, Int>) -> Unit {
        override fun invoke(pair: Pair<List<*>, Int>) {
          val changedRanges = pair.first
          val thumbIndex = pair.second
          // Acts only while suppressRangeUpdates is true, which RangeChangeHandler sets.
          if (fragment.suppressRangeUpdates) {
            val updatedRange = fragment.updateRangeControls(changedRanges as List<SplitRange>)
            if (updatedRange != null) {
              // Thumb index 0 seeks to the range start, and any other index seeks to its end.
              fragment.vb.mediaPreview.seekTo(
                if (thumbIndex == 0) updatedRange!!.startMs else updatedRange!!.endMs,
                false
              )
            }
          }
        }
    }
