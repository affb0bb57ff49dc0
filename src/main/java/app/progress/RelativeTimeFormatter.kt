/*
 * Turns a timestamp string into a localized "time ago" label. toRelativeTime parses the string,
 * subtracts it from the current clock, divides the gap down through minutes, hours, days, 30-day
 * months and 360-day years, and returns the plural text for the largest unit that reaches one.
 */
package app.progress

import android.content.Context
import com.valrivel.android.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Converts a created-at timestamp string to a relative time string, e.g. a number of hours ago
 */
class RelativeTimeFormatter(
    private val context: Context
) {
    private val millisPerSecond: Int = 1000
    private val secondsPerMinute: Int = 60
    private val minutesPerHour: Int = 60
    private val hoursPerDay: Int = 24
    private val daysPerMonth: Int = 30
    private val monthsPerYear: Int = 12
    private val dateFormatPattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS"

    fun toRelativeTime(createdAt: String): String {
        val timestamp: Long = try {
            // A new formatter on each call shares no parser state between threads. Without a
            // trailing Z the device's default time zone applies; parse stops after the
            // milliseconds, so the Z itself is never read.
            val dateFormat: SimpleDateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault()).apply {
                // A trailing Z marks UTC
                if (createdAt.endsWith("Z")) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }
            dateFormat.parse(createdAt)?.time ?: 0L
        } catch (e: Exception) {
            timber.log.Timber.d(e)
            0L
        }

        // A failed parse and the epoch instant both end up here as the empty string.
        if (timestamp == 0L) return context.getString(R.string.empty)

        val now = System.currentTimeMillis()
        val diff = (now - timestamp) / millisPerSecond // get difference in seconds

        // Calculate difference in date
        val diffInMinutes: Long = diff / secondsPerMinute // divide by seconds per minute
        val diffInHours: Long = diffInMinutes / minutesPerHour // minutes per hour
        val diffInDays: Long = diffInHours / hoursPerDay
        val diffInMonths: Long = diffInDays / daysPerMonth
        val diffInYears: Long = diffInMonths / monthsPerYear

        // The largest unit wins. A gap of 90,000 s gives 1,500 min, 25 h and 1 day, so the result
        // is "days ago" with 1. A future timestamp makes every value negative, so it falls through
        // to the zero-minutes text.
        return when {
            diffInYears >= 1 -> context.resources.getQuantityString(R.plurals.years_ago, diffInYears.toInt(), diffInYears)
            diffInMonths >= 1 -> context.resources.getQuantityString(R.plurals.months_ago, diffInMonths.toInt(), diffInMonths)
            diffInDays >= 1 -> context.resources.getQuantityString(R.plurals.days_ago, diffInDays.toInt(), diffInDays)
            diffInHours >= 1 -> context.resources.getQuantityString(R.plurals.hours_ago, diffInHours.toInt(), diffInHours)
            diffInMinutes > 0 -> context.resources.getQuantityString(R.plurals.minutes_ago, diffInMinutes.toInt(), diffInMinutes)
            else -> context.getString(R.string.minutes_ago, 0)
        }
    }
}
