/*
 * Holds one chart's float total together with its ordered list of entries.
 */
package app.valrivel.stats

data class ChartData(
    val totalCount: Float,
    val entries: List<ChartEntry>
)
