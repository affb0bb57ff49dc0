package app.analytics

import app.valrivel.stats.ChartData
import b.l.a.a.e.i
import b.l.a.a.g.c
import b.l.a.a.i.d

class TouchStateListener(
    private val holder: AnalyticsAdapter.ChartViewHolder,
    chartData: ChartData
) : d {
    override fun a() {
        holder.loading = false
    }

    /**
     * Selections alternate: every second one calls chart.i(null, false) and clears loading.
     */
    override fun b(entry: i?, highlight: c?) {
        if (holder.loading) {
            holder.binding.chart.i(null, false)
            holder.loading = false
        } else {
            holder.loading = true
        }
    }
}
