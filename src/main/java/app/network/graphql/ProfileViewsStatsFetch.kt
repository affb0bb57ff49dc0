/*
 * Loads profile view statistics for a date range, grouped by the given digest frequency, and
 * returns each entry's stat fields.
 */
package app.network.graphql

import app.graphql.ProfileViewsStatsQuery
import app.input.DigestFrequency
import com.apollographql.apollo.coroutines.toDeferred

class ProfileViewsStatsFetch(private val api: GraphQlExecutor, private val startDate: String, private val endDate: String, private val unit: DigestFrequency) : suspend () -> List<app.fragments.ViewsStatFields> {

    /**
     * The query takes its arguments as unit, start, end, which is not the constructor's order.
     * Entries that are null or lack the fragment are skipped, and missing data gives an empty
     * list.
     */
    override suspend operator fun invoke() = with(api) { apolloClient.query(ProfileViewsStatsQuery(unit, startDate, endDate)).toDeferred().await().executeWithDefaults { it.data?.profileViewsStats?.mapNotNull { it?.fragments?.viewsStatFields } ?: emptyList()} }
}
