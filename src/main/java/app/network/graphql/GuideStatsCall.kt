/*
 * Fetches a guide's view and like statistics for a date range, grouped by the given period, in one
 * GraphQL query. An instance is itself a suspend function, so callers invoke it directly. Each
 * call runs the query, awaits the response and passes it to executeWithDefaults, which builds the
 * returned pair from the response data.
 */
package app.network.graphql

import app.graphql.GuideViewsStatsQuery
import app.fragments.LikesStatFields
import app.fragments.ViewsStatFields
import app.input.DigestFrequency
import com.apollographql.apollo.coroutines.toDeferred

class GuideStatsCall(
    private val api: ValrivelGraphQLApi,
    private val guideId: String,
    private val startDate: String,
    private val endDate: String,
    private val period: DigestFrequency
) : suspend () -> Pair<List<ViewsStatFields>, List<LikesStatFields>> {
    override suspend operator fun invoke(): Pair<List<ViewsStatFields>, List<LikesStatFields>> {
        val response = api
            .apolloClient
            .query(
                GuideViewsStatsQuery(
                    guideId = guideId,
                    unit = period,
                    startDate = startDate,
                    endDate = endDate
                )
            )
            .toDeferred()
            .await()

        return api.executeWithDefaults(response = response) { result ->
            val views = result.data?.guideViewsStats?.mapNotNull {
                it?.fragments?.viewsStatFields
            }.orEmpty()
            val likes = result.data?.guideLikesStats?.mapNotNull {
                it?.fragments?.likesStatFields
            }.orEmpty()
            views to likes
        }
    }
}
