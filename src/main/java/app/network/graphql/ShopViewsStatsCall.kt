/*
 * Fetches shop-wide view statistics for a date range, grouped by the given period, as a directly
 * callable suspend function that awaits the query response.
 */
package app.network.graphql

import app.graphql.ShopViewsStatsQuery
import app.fragments.ViewsStatFields
import app.input.DigestFrequency
import com.apollographql.apollo.coroutines.toDeferred

class ShopViewsStatsCall(
    private val api: ValrivelGraphQLApi,
    private val startDate: String,
    private val endDate: String,
    private val period: DigestFrequency
) : suspend () -> List<ViewsStatFields> {
    override suspend operator fun invoke(): List<ViewsStatFields> {
        val response = api.apolloClient.query(
            ShopViewsStatsQuery(
                unit = period,
                startDate = startDate,
                endDate = endDate
            )
        )
            .toDeferred()
            .await()

        return api.executeWithDefaults(response = response) {
            // Null entries and those lacking the views fragment are skipped, and absent data
            // yields an empty list rather than null.
            it.data?.shopViewsStats?.mapNotNull { sv -> sv?.fragments?.viewsStatFields }.orEmpty()
        }
    }
}
