/*
 * Searches product photos by a text query and returns the non-null matches, sending the awaited
 * response through executeWithDefaults with a mapper that lists the results.
 */
package app.network.graphql

import app.graphql.SearchProductPhotosQuery
import com.apollographql.apollo.coroutines.toDeferred

class SearchProductImagesContinuation(
    private val api: GraphQlExecutor,
    private val query: String,
) {
    suspend operator fun invoke(): List<SearchProductPhotosQuery.SearchForProductImage> {
        val response = api
                .apolloClient
                .query(SearchProductPhotosQuery(query)).toDeferred().await()
        return api.executeWithDefaults(response) { resp ->
            resp.data?.searchForProductImages?.filterNotNull() ?: emptyList()
        }
    }
}
