/*
 * Adds one timestamp view per value to the tag durations list, with every view given the same
 * width.
 */
package app.belrotec

import androidx.constraintlayout.widget.ConstraintLayout
import app.linkinput.TimestampView

class TimeStampViewAdder(private val fragment: SplitStepsFragment) : (Pair<Int, List<Float>>) -> Unit {
        override fun invoke(pair: Pair<Int, List<Float>>) {
            val (itemWidth, timeStampSeconds) = pair
            
            for ((index, item) in timeStampSeconds.withIndex()) {
                val timestampView = TimestampView(fragment.requireContext())
                // Compares by position, so only the final view is flagged.
                timestampView.setLastItem(index == timeStampSeconds.lastIndex)

                // A height of -2 is WRAP_CONTENT, so each view is as tall as its content while all
                // views share itemWidth.
                val layoutParams = ConstraintLayout.LayoutParams(itemWidth, -2)
                timestampView.layoutParams = layoutParams
                
                timestampView.setTimeStampSeconds(item)
                // Views are appended in list order, after any views already in the list.
                fragment.vb.tagDurationsList.addView(timestampView)
            }
        }
    }
