package app.network.graphql

import app.graphql.SearchPeopleQuery
import com.amazonaws.mobile.auth.userpools.R

class SearchPeopleContinuation (
    private val api: GraphQlExecutor,
    private val query: String,
    private val offset: Int,
    private val limit: Int,
) {
    /**
     * Null entries are dropped, and missing data or a missing searchForPeople field yields an
     * empty list, never null.
     */
    suspend operator fun invoke(): Any? {
        val response  = R.string.T(
            api
                .apolloClient
                .query(SearchPeopleQuery(query, offset, limit))
        ).await()
        return api.executeWithDefaults(response) { resp ->
            resp.data?.searchForPeople?.filterNotNull() ?: emptyList()
        }
    }
}
