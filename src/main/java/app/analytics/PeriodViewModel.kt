/*
 * Maps a ChartPeriod to calendar dates and to a chart grouping interval, for the view models and
 * fetch classes that request stats. toDateRange and toGranularity are pure apart from reading the
 * current clock, and fetches call them together for the same period.
 */
package app.analytics

import app.base.BaseViewModel
import app.valrivel.stats.ChartInterval
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.ChartPeriodDates
import kotlinx.coroutines.Job
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.MONTH
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Calendar.YEAR

abstract class PeriodViewModel : BaseViewModel() {

    /** The running stats fetch; a new selection cancels it first. */
    internal var fetchJob: Job? = null

    /**
     * Start and end dates covered by [periodOption], with weeks starting on Monday
     */

    fun toDateRange(periodOption: ChartPeriod): ChartPeriodDates {
        // Both ends start at now, with the current time of day kept. endDate is only moved for the
        // "Last" week, month and year periods, so every other period ends now.
        val startDate = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.MONDAY
        }
        val endDate = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.MONDAY
        }
        when (periodOption) {
            ChartPeriod.ThisWeek -> {
                // Moves back to this week's Monday, because firstDayOfWeek was set to Monday
                // above.
                startDate.set(DAY_OF_WEEK, startDate.firstDayOfWeek)
            }
            ChartPeriod.LastWeek -> {
                startDate.set(DAY_OF_WEEK, startDate.firstDayOfWeek)
                // The previous Monday starts the range, and endDate becomes the Sunday before this
                // week's Monday. For example, on Wednesday the 10th the range is Monday the 1st to
                // Sunday the 7th.
                startDate.add(WEEK_OF_YEAR, -1)

                endDate.set(DAY_OF_WEEK, startDate.firstDayOfWeek)
                endDate.add(DAY_OF_WEEK, -1)
            }
            ChartPeriod.ThisMonth -> {
                startDate.set(DAY_OF_MONTH, 1)
            }
            ChartPeriod.LastMonth -> {
                // Starts on the 1st of the previous month and ends on the day before this month's
                // 1st. On 15 March that gives 1 February to the last day of February, leap years
                // included.
                startDate.set(DAY_OF_MONTH, 1)
                startDate.add(MONTH, -1)

                endDate.set(DAY_OF_MONTH, 1)
                endDate.add(DAY_OF_MONTH, -1)
            }
            ChartPeriod.Last30Days -> {
                // Counts back 30 days from now, and Calendar carries the change across month and
                // year boundaries.
                startDate.add(DAY_OF_YEAR, -30)
            }
            ChartPeriod.Last60Days -> {
                startDate.add(DAY_OF_YEAR, -60)
            }
            ChartPeriod.Last3Months -> {
                // add keeps the day of month where possible and clamps it to the shorter month
                // otherwise.
                startDate.add(MONTH, -3)
            }
            ChartPeriod.Last6Months -> {
                startDate.add(MONTH, -6)
            }
            ChartPeriod.ThisYear -> {
                startDate.set(DAY_OF_YEAR, 1)
            }
            ChartPeriod.LastYear -> {
                // Runs from 1 January of last year to 31 December of last year, which is the day
                // before this year's 1 January.
                startDate.set(DAY_OF_YEAR, 1)
                startDate.add(YEAR, -1)

                endDate.set(DAY_OF_YEAR, 1)
                endDate.add(DAY_OF_YEAR, -1)
            }
        }
        return ChartPeriodDates(startDate = startDate, endDate = endDate)
    }

    /**
     * Chart interval used to group the data of [periodOption]
     */
    fun toGranularity(periodOption: ChartPeriod): ChartInterval {
        // Short ranges group by day, month-sized ranges by day with date labels, 3 and 6 months by
        // week, and years by month. ChartDateAxisFormatter picks its label style from this
        // interval.
        return when (periodOption) {
            ChartPeriod.ThisWeek, ChartPeriod.LastWeek -> ChartInterval.Daily
            ChartPeriod.ThisMonth, ChartPeriod.LastMonth, ChartPeriod.Last30Days,
            ChartPeriod.Last60Days -> ChartInterval.DailyLarge
            ChartPeriod.Last3Months, ChartPeriod.Last6Months -> ChartInterval.Weekly
            ChartPeriod.ThisYear, ChartPeriod.LastYear -> ChartInterval.Monthly
        }
    }
}
