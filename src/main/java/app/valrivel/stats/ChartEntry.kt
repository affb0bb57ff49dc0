/*
 * One chart point: a start-date string, its interval kind, and float value.
 */
package app.valrivel.stats

data class ChartEntry(
    val startDate: String,
    val interval: ChartInterval,
    val value: Float
)
