/*
 * Lists the five interval kinds a ChartEntry can carry, in declaration order.
 */
package app.valrivel.stats

enum class ChartInterval {
    Daily,
    DailyLarge,
    Weekly,
    Monthly,
    Yearly
}
