/*
 * Pairs a screen name with an optional category for analytics.
 */
package app.util

data class AnalyticsScreen(
    val name: String,
    val category: String?
)
