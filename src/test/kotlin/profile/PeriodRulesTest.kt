/*
 * Checks the period view model's date ranges and chart intervals against the machine's current
 * date, with no Android runtime. Days are compared through a year-and-day-of-year key so the time
 * of day never matters. Most checks relate ranges to each other rather than to fixed dates, such
 * as the day after last week's end being this week's start.
 */
package profile

import app.analytics.PeriodViewModel
import app.valrivel.stats.ChartInterval
import app.valrivel.stats.ChartPeriod
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The analytics periods: the dates each one covers and the interval its chart groups by. */
class PeriodRulesTest {
    /**
     * An object expression with an empty body is enough to get an instance on which toDateRange
     * and toGranularity can be called.
     */
    private val periods = object : PeriodViewModel() {}

    /**
     * Encodes a date as year * 1000 + day of year; for example 2026-02-01 becomes 2026032, and
     * since day of year stays below 1000, two different days never share a key.
     */
    private fun Calendar.day() = get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)

    @Test
    fun weeksRunMondayToSundayAndLastWeekEndsBeforeThisOne() {
        val thisWeek = periods.toDateRange(ChartPeriod.ThisWeek)
        assertEquals(Calendar.MONDAY, thisWeek.startDate.get(Calendar.DAY_OF_WEEK))
        // This week ends today, not on the coming Sunday.
        assertEquals(Calendar.getInstance().day(), thisWeek.endDate.day())

        val lastWeek = periods.toDateRange(ChartPeriod.LastWeek)
        assertEquals(Calendar.MONDAY, lastWeek.startDate.get(Calendar.DAY_OF_WEEK))
        assertEquals(Calendar.SUNDAY, lastWeek.endDate.get(Calendar.DAY_OF_WEEK))
        val dayAfterLastWeek = (lastWeek.endDate.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        assertEquals(thisWeek.startDate.day(), dayAfterLastWeek.day())
        val weekBefore = (thisWeek.startDate.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -7) }
        assertEquals(weekBefore.day(), lastWeek.startDate.day())
    }

    @Test
    fun lastMonthAndLastYearAreWholeCalendarUnits() {
        val lastMonth = periods.toDateRange(ChartPeriod.LastMonth)
        assertEquals(1, lastMonth.startDate.get(Calendar.DAY_OF_MONTH))
        assertEquals(lastMonth.startDate.get(Calendar.MONTH), lastMonth.endDate.get(Calendar.MONTH))
        // The last day comes from getActualMaximum, so it is 28, 29, 30 or 31 as that month
        // requires.
        assertEquals(lastMonth.endDate.getActualMaximum(Calendar.DAY_OF_MONTH), lastMonth.endDate.get(Calendar.DAY_OF_MONTH))
        val thisMonth = periods.toDateRange(ChartPeriod.ThisMonth)
        val dayAfter = (lastMonth.endDate.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        assertEquals(thisMonth.startDate.day(), dayAfter.day())

        val lastYear = periods.toDateRange(ChartPeriod.LastYear)
        val year = Calendar.getInstance().get(Calendar.YEAR) - 1
        // The key year * 1000 + 1 is January 1st of last year.
        assertEquals(year * 1000 + 1, lastYear.startDate.day())
        assertEquals(Calendar.DECEMBER, lastYear.endDate.get(Calendar.MONTH))
        assertEquals(31, lastYear.endDate.get(Calendar.DAY_OF_MONTH))
        assertEquals(year, lastYear.endDate.get(Calendar.YEAR))
    }

    @Test
    fun rollingPeriodsCountBackFromToday() {
        val today = Calendar.getInstance()
        val last30 = periods.toDateRange(ChartPeriod.Last30Days)
        // Thirty calendar days back from today; for example March 15 goes back to February 13 in a
        // non-leap year.
        val expected = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -30) }
        assertEquals(expected.day(), last30.startDate.day())
        assertEquals(today.day(), last30.endDate.day())
        val sixMonths = periods.toDateRange(ChartPeriod.Last6Months)
        // For the six- and three-month periods only the order of their start dates is checked, not
        // the exact days.
        assertTrue(sixMonths.startDate.before(periods.toDateRange(ChartPeriod.Last3Months).startDate))
    }

    @Test
    fun eachPeriodHasTheIntervalItsChartGroupsBy() {
        val expected = mapOf(
            ChartPeriod.ThisWeek to ChartInterval.Daily, ChartPeriod.LastWeek to ChartInterval.Daily,
            ChartPeriod.ThisMonth to ChartInterval.DailyLarge, ChartPeriod.LastMonth to ChartInterval.DailyLarge,
            ChartPeriod.Last30Days to ChartInterval.DailyLarge, ChartPeriod.Last60Days to ChartInterval.DailyLarge,
            ChartPeriod.Last3Months to ChartInterval.Weekly, ChartPeriod.Last6Months to ChartInterval.Weekly,
            ChartPeriod.ThisYear to ChartInterval.Monthly, ChartPeriod.LastYear to ChartInterval.Monthly
        )
        // associateWith over values() covers every period, so a ChartPeriod added without an entry
        // here makes the maps unequal.
        assertEquals(expected, ChartPeriod.values().associateWith { periods.toGranularity(it) })
    }
}
