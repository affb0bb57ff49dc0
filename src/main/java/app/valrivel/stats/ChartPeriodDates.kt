/*
 * Pairs the start and end of a period as mutable Calendar objects.
 */
package app.valrivel.stats

import java.util.Calendar

data class ChartPeriodDates(
    val startDate: Calendar,
    val endDate: Calendar
)
