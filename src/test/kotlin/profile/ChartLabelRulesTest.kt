/*
 * Checks how the chart's date axis formatter and its marker view turn stats entries into text,
 * passing both the same UTC yyyy-MM-dd format. The formatter gets the whole entry list and labels
 * each x position from the entry at that index, in the style of that entry's own interval. The
 * marker is refreshed with one chart entry at a time, and its views and range text views are read
 * after each refresh.
 */
package profile

import android.app.Application
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.analytics.ChartDateAxisFormatter
import app.analytics.ChartMarkerView
import app.guide.model2.ChartEntry
import app.valrivel.stats.ChartEntry as StatsEntry
import app.valrivel.stats.ChartInterval
import com.github.mikephil.charting.highlight.Highlight
import com.valrivel.android.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The analytics chart's axis labels and the marker over a selected bar, per interval. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartLabelRulesTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
    /**
     * UTC so the parsed dates don't move to a neighbouring day with the machine's time zone.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

    @Test
    fun axisLabelsFollowEachEntrysInterval() {
        val entries = listOf(
            StatsEntry("2026-03-02", ChartInterval.Daily, 1f),
            StatsEntry("2026-03-09", ChartInterval.Weekly, 2f),
            StatsEntry("2026-04-01", ChartInterval.Monthly, 3f),
            StatsEntry("2026-03-02", ChartInterval.DailyLarge, 4f)
        )
        val formatter = ChartDateAxisFormatter(context, entries, dayFormat)

        assertEquals("Mon", formatter.getAxisLabel(0f, null))
        // Position 1.7 is labelled from entry 1, the index below it; position 4 is past the end of
        // the four-entry list and gives an empty label.
        assertEquals("Week 2", formatter.getAxisLabel(1.7f, null))
        assertEquals("Apr", formatter.getAxisLabel(2f, null))
        assertEquals("Mar 2", formatter.getAxisLabel(3f, null))
        assertEquals("", formatter.getAxisLabel(4f, null))
    }

    @Test
    fun markerShowsGroupedViewsAndTheWholeRangeOfTheBar() {
        val marker = ChartMarkerView(context, R.layout.view_chart_marker, dayFormat)
        val views = marker.findViewById<TextView>(R.id.viewsText)
        val range = marker.findViewById<TextView>(R.id.rangeText)

        marker.refreshContent(ChartEntry(0f, 1234567f, StatsEntry("2026-01-01", ChartInterval.Weekly, 1234567f)), Highlight(0f, 1234567f, 0))
        // The count is grouped with dots, and the weekly range runs from the start day through six
        // more days: Jan 1 to Jan 7.
        assertEquals("1.234.567 views", views.text.toString())
        assertEquals("Jan 1 – Jan 7", range.text.toString())

        marker.refreshContent(ChartEntry(1f, 1f, StatsEntry("2026-02-01", ChartInterval.Monthly, 1f)), Highlight(1f, 1f, 0))
        assertEquals("1 view", views.text.toString())
        // A monthly bar spans the whole month, and February 2026 ends on the 28th; a count of one
        // uses the singular "view".
        assertEquals("Feb 1 – Feb 28", range.text.toString())

        marker.refreshContent(ChartEntry(2f, 5f, StatsEntry("2026-02-03", ChartInterval.Daily, 5f)), Highlight(2f, 5f, 0))
        // A daily bar shows its single day, with no range.
        assertEquals("Feb 3", range.text.toString())
    }
}
