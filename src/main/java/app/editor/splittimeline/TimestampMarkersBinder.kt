/*
 * Builds one TimestampView per observed time value, each with the given width and wrap-content
 * height, and appends it to the timeline's timestamp container.
 */
package app.editor.splittimeline

import androidx.constraintlayout.widget.ConstraintLayout
import app.linkinput.TimestampView

class TimestampMarkersBinder(private val trimFragment: TrimFragment) :
    Function1<Pair<Int, List<Float>>, Unit> {
    override fun invoke(stamps: Pair<Int, List<Float>>) {
        val width = stamps.first
        val timestamps = stamps.second
        trimFragment.run {
            timestamps.forEach { stamp ->
                val lastTimestamp = timestamps.last()
                val view =
                    TimestampView(requireContext()).apply {
                        // A view is flagged last when its value equals the list's last value, so a
                        // duplicate of that value is flagged too.
                        setLastItem(stamp == lastTimestamp)
                        layoutParams = ConstraintLayout.LayoutParams(width, -2)
                        setTimeStampSeconds(stamp)
                    }
                binding.includeTimeline.timestampContainer.addView(view)
            }
        }
    }
}
