package app.progress

import java.util.Formatter
import java.util.Locale

class ClockFormatter {

    companion object {

        /**
         * Formats a millisecond duration as minutes and seconds (m:ss); whole hours are dropped
         */
        fun format(
            ms: Long,
            formatter: Formatter = Formatter(),
            format: String = "%01d:%02d"): String {
            // Rounds half up to whole seconds. 59,500 ms becomes "1:00". 3,725,000 ms becomes
            // "2:05" because the hour is dropped.
            val totalSeconds = ms.roundToSeconds()
            val seconds = totalSeconds % 60
            val totalMinutes = totalSeconds / 60
            val minutes = totalMinutes % 60
            return formatter.format(Locale.US, format, minutes, seconds).toString()
        }

        // Long.MIN_VALUE + 1 marks an unset time
        fun Long.roundToSeconds() = ((if (this == Long.MIN_VALUE + 1) 0L else this) + 500L) / 1000L
    }
}
