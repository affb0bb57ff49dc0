/*
 * Turns a chart x-axis value into a label by using it as an index into entries. The label style
 * depends on that entry's interval: day and month, weekday name, week number, month name or year.
 * Missing entries produce an empty label.
 */
package app.analytics

import android.content.Context
import app.valrivel.stats.ChartEntry
import app.valrivel.stats.ChartInterval
import app.util.applyDefaults
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.valrivel.android.R
import java.text.SimpleDateFormat

/**
 * Formats axis values as date labels, depending on the interval of the entry at that index
 */
class ChartDateAxisFormatter(
    private val context: Context,
    private val entries: List<ChartEntry>,
    private val inFormat: SimpleDateFormat,
) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The float is truncated, so 2.7 reads entries[2], and an index outside the list gives "".
        // SimpleDateFormat.parse throws ParseException for text it cannot read rather than
        // returning null.
        return entries.getOrNull(value.toInt())
            ?.let { entry ->
                inFormat
                    .parse(entry.startDate)
                    ?.let { date ->
                        when (entry.interval) {
                            ChartInterval.DailyLarge -> {
                                // A new formatter is built for each label, with applyDefaults
                                // applied before formatting.
                                SimpleDateFormat("MMM d").apply { applyDefaults() }.format(date)
                            }
                            ChartInterval.Daily -> {
                                SimpleDateFormat("EE").apply { applyDefaults() }.format(date)
                            }
                            ChartInterval.Weekly -> {
                                // Weekly labels count positions and ignore the date, so index 0 is
                                // week 1 and value 2.7 becomes week 3.
                                context.getString(R.string.chart_weekly_label, value.toInt() + 1)
                            }
                            ChartInterval.Monthly -> {
                                SimpleDateFormat("MMM").apply { applyDefaults() }.format(date)
                            }
                            ChartInterval.Yearly -> {
                                SimpleDateFormat("yyyy").apply { applyDefaults() }.format(date)
                            }
                        }
                    }
            }.orEmpty()
    }
}
