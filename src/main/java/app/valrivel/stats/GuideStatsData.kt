/*
 * Combines a guide's total views and likes with its views chart.
 */
package app.valrivel.stats

data class GuideStatsData(
    val totalViews: Int,
    val totalLikes: Int,
    val viewsData: ChartData
)
