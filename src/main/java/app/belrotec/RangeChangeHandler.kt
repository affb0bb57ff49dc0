/*
 * Handles a range change by setting the fragment's suppress flag, trimming the preview to end at
 * endMs, and seeking to startMs.
 */
package app.belrotec

class RangeChangeHandler(private val fragment: SplitStepsFragment) : (List<*>, Long, Long, Int) -> Unit {
        override fun invoke(changedRanges: List<*>, startMs: Long, endMs: Long, changedRangeIndex: Int) {
          // ThumbSeekHandler acts only while this flag is true.
          fragment.suppressRangeUpdates = true
          fragment.vb.mediaPreview.setTrimRange(null, 0L, endMs, true)
          fragment.vb.mediaPreview.seekTo(startMs, false)
        }
    }
