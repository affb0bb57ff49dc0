package app.network.graphql

import app.input.DigestFrequency
import app.fragments.ViewsStatFields
import app.graphql.TotalViewsStatsQuery
import app.core.context.q
import com.apollographql.apollo.coroutines.toDeferred
import v2.a.v

internal class TotalViewsStatsCoroutine(
    private val api: GraphQLApi,
    private val periodStart: String,
    private val periodEnd: String,
    private val units: DigestFrequency
) {
    /**
     * Returns the viewsStatFields fragment of each entry; null entries are skipped and a missing
     * list yields an empty result.
     */
    suspend operator fun invoke(): List<ViewsStatFields> {
        // Units, start and end are passed to the query unchanged.
        val response = (api.apolloClient.b(
                TotalViewsStatsQuery(
                    units = units,
                    periodStart = periodStart,
                    periodEnd = periodEnd
                )
            ).toDeferred() as v).d0() as q<*>
        return api.executeWithDefaults(
            response = response
        ) { (it.b_5 as TotalViewsStatsQuery.Data?)?.totalViewsStats?.mapNotNull { it?.fragments?.viewsStatFields }.orEmpty() }
    }
}
