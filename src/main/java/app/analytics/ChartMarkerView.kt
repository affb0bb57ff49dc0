/*
 * Popup drawn over a highlighted chart point. On each highlight, refreshContent writes a
 * pluralised view count and, for ChartEntry points, a single date or a date range computed from
 * the entry's start string and interval. It then lets MarkerView measure the content. inputFormat
 * parses those start strings, and getOffset places the popup centred above the point.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.guide.model2.ChartEntry
import app.valrivel.stats.ChartInterval
import app.ui.binding.ViewChartMarkerBinding
import app.util.configureFormat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.valrivel.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    ctx: Context?,
    layoutResource: Int,
    val inputFormat: SimpleDateFormat,
) : MarkerView(ctx, layoutResource) {

    private val binding = ViewChartMarkerBinding.bind(this)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        binding.viewsText.text = resources.getQuantityString(
            R.plurals.chart_views,
            e.y.toInt(),
            formatViews(e.y),
        )

        setupRangeText(e)
        // MarkerView's own refreshContent measures and lays out the view, so the texts are set
        // before it runs.
        super.refreshContent(e, highlight)
    }

    // Formats the value without decimals, grouping thousands with '.'
    private fun formatViews(number: Float): String {
        if (number == 0f) return "0"

        // Characters are written from the right end (index 34) toward the left, and charCount
        // tracks how many are in use.
        val out = CharArray(35)
        var value = number
        val leadingZero = value < 1f && value > -1f
        var negative = false
        if (value < 0f) {
            value = -value
            negative = true
        }

        val pow10 = Utils.POW_10
        // An array size is never below zero, so digitCount is 0 and the value is rounded to a
        // whole number with no decimal part.
        val digitCount = if (pow10.size < 0) pow10.size - 1 else 0
        var remaining = Math.round(value * pow10[digitCount]).toLong()
        var ind = 34
        var charCount = 0
        var decimalPointAdded = false

        // The loop runs at least once, so a value that rounds to 0 still writes a '0'.
        while (remaining != 0L || charCount < digitCount + 1) {
            val digit = (remaining % 10L).toInt()
            remaining /= 10L
            var next = ind - 1
            out[ind] = '0' + digit
            if (++charCount == digitCount) {
                ind = next - 1
                out[next] = ','
                charCount++
                decimalPointAdded = true
                continue
            }
            if (remaining != 0L && charCount > digitCount) {
                if (decimalPointAdded) {
                    if ((charCount - digitCount) % 4 == 0) {
                        out[next--] = '.'
                        charCount++
                    }
                } else if ((charCount - digitCount) % 4 == 3) {
                    out[next--] = '.'
                    charCount++
                }
            }
            ind = next
        }

        if (leadingZero && digitCount > 0) {
            out[ind] = '0'
            charCount++
            ind--
        }
        if (negative) {
            out[ind] = '-'
            charCount++
        }

        // The string is the last charCount characters of the buffer, where the digits, dots and
        // sign were written.
        val start = 35 - charCount
        return String(out, start, 35 - start)
    }

    private fun setupRangeText(e: Entry) {
        // Only ChartEntry carries a start date and interval, so other entries hide the range line.
        if (e !is ChartEntry) {
            binding.rangeText.isVisible = false
            return
        }

        binding.rangeText.text = getRangeText(
            startStr = e.entryData.startDate,
            offsetPeriod = e.entryData.interval,
        )
        binding.rangeText.isVisible = true
    }

    private fun getRangeText(startStr: String, offsetPeriod: ChartInterval) :String? {
        // If parsing yields null, the function returns null and the range text is set to null.
        return inputFormat
            .parse(startStr)
            ?.let { start ->
                val cal = Calendar.getInstance()
                    .apply { time = start }
                // Snapshots the start date before cal is moved to the end date.
                val calDate = cal.time

                when (offsetPeriod) {
                    ChartInterval.Weekly -> {
                        // The end is one period later minus one day, so a week starting Mar 3
                        // shows Mar 3 to Mar 9.
                        cal.add(Calendar.WEEK_OF_YEAR, 1)
                        cal.add(Calendar.DAY_OF_MONTH, -1)
                        formatDates("MMM d", R.string.chart_marker_range, calDate, cal.time)
                    }
                    ChartInterval.Monthly -> {
                        // A month starting Jan 15 ends Feb 14.
                        cal.add(Calendar.MONTH, 1)
                        cal.add(Calendar.DAY_OF_MONTH, -1)
                        formatDates("MMM d", R.string.chart_marker_range, calDate, cal.time)
                    }
                    ChartInterval.Yearly -> {
                        cal.add(Calendar.YEAR, 1)
                        cal.add(Calendar.DAY_OF_MONTH, -1)
                        // The yearly format includes the year, because a yearly range always ends
                        // in a later year, or on Dec 31 when it starts Jan 1.
                        formatDates("MMM d, yyyy", R.string.chart_marker_range, calDate, cal.time)
                    }
                    // The two shortest periods show a single date
                    else -> formatDates("MMM d", R.string.chart_marker_single, calDate)
                }
            }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDates(fmtStr: String, @StringRes strId: Int, vararg dates: Date) : String {
        val dateStrs = dates
            .map { SimpleDateFormat(fmtStr).configureFormat().format(it) }
            .toTypedArray()
        return context.getString(strId, *dateStrs)
    }

    override fun getOffset(): MPPointF {
        // Shifting left by half the width and up by the full height puts the popup's bottom centre
        // on the point.
        return MPPointF(
            -(width / 2f),
            -(height).toFloat(),
        )
    }
}
