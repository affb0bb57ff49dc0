/*
 * Queries home navigation tags through the executor's defaults wrapper and maps the response to a
 * list.
 */
package app.network.graphql

import app.graphql.HomeTagsQuery
import com.apollographql.apollo.coroutines.toDeferred

class GetHomeScreenFiltersContinuation(private val api: GraphQlExecutor) : suspend () -> List<HomeTagsQuery.HomeNavigation> {
    override suspend fun invoke() =
        api.executeWithDefaults(
            api.apolloClient.query(
                HomeTagsQuery()
            ).toDeferred().await()
        ) {
            // Missing data or entries give an empty list, never null.
            return@executeWithDefaults (it.data as HomeTagsQuery.Data?)?.homeNavigation?.filterNotNull().orEmpty()
        }
}
