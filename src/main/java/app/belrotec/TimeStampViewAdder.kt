package app.belrotec

import androidx.constraintlayout.widget.ConstraintLayout
import app.linkinput.TimestampView

class TimeStampViewAdder(private val fragment: SplitStepsFragment) : (Pair<Int, List<Float>>) -> Unit {
        override fun invoke(pair: Pair<Int, List<Float>>) {
            val (itemWidth, timeStampSeconds) = pair
            
            for (item in timeStampSeconds) {
                val timestampView = TimestampView(fragment.requireContext())
                // Compares by value, so a later copy of the first value is flagged too.
                timestampView.setLastItem(item == timeStampSeconds.first())

                // -2 is WRAP_CONTENT for the height; an empty list adds no views.
                val layoutParams = ConstraintLayout.LayoutParams(itemWidth, -2)
                timestampView.layoutParams = layoutParams
                
                timestampView.setTimeStampSeconds(item)
                fragment.vb.tagDurationsList.addView(timestampView)
            }
        }
    }
