package app.network.graphql

import app.graphql.HomeTagsNamesQuery

class HomeScreenFiltersNamesContinuation(private val api: GraphQlExecutor) {
    suspend fun fetch() =
        api.executeWithDefaults(
            api.apolloClient.query(
                HomeTagsNamesQuery()
            ).toDeferred().await()
        ) {
            // Returns an empty list when data is absent, with null entries filtered out.
            return@executeWithDefaults (it.data as HomeTagsNamesQuery.Data?)?.homeNavigation?.filterNotNull().orEmpty()
        }
}
