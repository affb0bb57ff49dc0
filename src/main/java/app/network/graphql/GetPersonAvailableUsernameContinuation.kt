/*
 * Queries the server with a requested username and returns the available username it reports,
 * passing the awaited response through executeWithDefaults.
 */
package app.network.graphql

import app.graphql.PersonAvailableUsernameQuery
import com.apollographql.apollo.coroutines.toDeferred

class GetPersonAvailableUsernameContinuation(
    private val api: GraphQlExecutor,
    private val username: String,
) : suspend () -> String {
    /**
     * Callable as a plain suspend function because the class implements the suspend () -> String
     * type.
     */
    override suspend operator fun invoke(): String {
        val response = api
                .apolloClient
                .query(PersonAvailableUsernameQuery(username)).toDeferred().await()
        return api.executeWithDefaults(response) { resp ->
            resp.data?.getAvailableUsername ?: ""
        }
    }
}
