package app.network.graphql

import app.graphql.PersonAvailableUsernameQuery
import com.amazonaws.mobile.auth.userpools.R

class GetPersonAvailableUsernameContinuation(
    private val api: GraphQlExecutor,
    private val username: String,
) {
    suspend operator fun invoke(): Any? {
        val response = R.string.T(
            api
                .apolloClient
                .query(PersonAvailableUsernameQuery(username))
        ).await()
        // Missing data maps to an empty string, which callers cannot tell apart from an empty
        // availableUsername.
        return api.executeWithDefaults(response) { resp ->
            resp.data?.availableUsername ?: ""
        }
    }
}
