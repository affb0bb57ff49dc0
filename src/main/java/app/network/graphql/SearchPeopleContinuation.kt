/*
 * Searches people by a text query and returns one page of non-null matches, with offset and limit
 * choosing the page, after the awaited response passes through executeWithDefaults.
 */
package app.network.graphql

import app.graphql.SearchPeopleQuery
import com.apollographql.apollo.coroutines.toDeferred

class SearchPeopleContinuation (
    private val api: GraphQlExecutor,
    private val query: String,
    private val offset: Int,
    private val limit: Int,
) {
    suspend operator fun invoke(): List<SearchPeopleQuery.SearchForPeople> {
        val response  = api
                .apolloClient
                .query(SearchPeopleQuery(query, offset, limit)).toDeferred().await()
        return api.executeWithDefaults(response) { resp ->
            resp.data?.searchForPeople?.filterNotNull() ?: emptyList()
        }
    }
}
