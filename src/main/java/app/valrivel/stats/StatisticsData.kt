/*
 * Three optional view charts, each null by default, so any may be absent.
 */
package app.valrivel.stats

data class StatisticsData(
    val valrivelViews: ChartData? = null,
    val profileViews: ChartData? = null,
    val shopViews: ChartData? = null
)
