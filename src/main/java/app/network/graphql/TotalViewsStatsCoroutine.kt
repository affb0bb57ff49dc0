/*
 * Fetches total view statistics between two date strings at the given frequency unit. It does this
 * as a callable suspend function object that awaits the Apollo query and maps the response through
 * the API's executeWithDefaults.
 */
package app.network.graphql

import app.input.DigestFrequency
import app.fragments.ViewsStatFields
import app.graphql.TotalViewsStatsQuery
import com.apollographql.apollo.coroutines.toDeferred

internal class TotalViewsStatsCoroutine(
    private val api: GraphQLApi,
    private val periodStart: String,
    private val periodEnd: String,
    private val units: DigestFrequency
) : suspend () -> List<ViewsStatFields> {
    override suspend operator fun invoke(): List<ViewsStatFields> {
        val response = api.apolloClient.query(
                TotalViewsStatsQuery(
                    unit = units,
                    startDate = periodStart,
                    endDate = periodEnd
                )
            ).toDeferred().await()
        // Null entries, and entries without the fragment, are skipped, and missing data yields an
        // empty list.
        return api.executeWithDefaults(
            response = response
        ) { it.data?.totalViewsStats?.mapNotNull { it?.fragments?.viewsStatFields }.orEmpty() }
    }
}
