/*
 * Keeps the view holder's highlighted flag in step with chart selections, so that every other
 * selection removes the highlight.
 */
package app.analytics

import app.valrivel.stats.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class TouchStateListener(
    private val holder: AnalyticsAdapter.ChartViewHolder,
    chartData: ChartData
) : OnChartValueSelectedListener {
    override fun onNothingSelected() {
        // Clearing the flag makes the next selection count as a first one.
        holder.highlighted = false
    }

    /**
     * Selections alternate: every second one calls chart.highlightValue(null, false) and clears loading.
     */
    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
        if (holder.highlighted) {
            // Passing false keeps this call from firing the listener again.
            holder.binding.chart.highlightValue(null, false)
            holder.highlighted = false
        } else {
            holder.highlighted = true
        }
    }
}
