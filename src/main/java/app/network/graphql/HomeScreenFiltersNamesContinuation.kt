/*
 * Fetches home navigation entries with the names query, awaiting the Apollo call before passing
 * the response to the executor's defaults wrapper.
 */
package app.network.graphql

import app.graphql.HomeTagsNamesQuery
import com.apollographql.apollo.coroutines.toDeferred

class HomeScreenFiltersNamesContinuation(private val api: GraphQlExecutor) : suspend () -> List<HomeTagsNamesQuery.HomeNavigation> {
    override suspend fun invoke(): List<HomeTagsNamesQuery.HomeNavigation> =
        api.executeWithDefaults(
            api.apolloClient.query(
                HomeTagsNamesQuery()
            ).toDeferred().await()
        ) {
            // Null entries are dropped; absent data yields an empty list.
            return@executeWithDefaults (it.data as HomeTagsNamesQuery.Data?)?.homeNavigation?.filterNotNull().orEmpty()
        }
}
