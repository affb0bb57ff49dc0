/*
 * Queries a person's shop by username with paging and sort values. Returns the person, or null
 * when the response lacks it.
 */
package app.network.graphql

import app.graphql.PersonShopQuery
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.api.Input

@Suppress("FunctionName")
suspend fun ValrivelGraphQLApi.getPersonShopLambda(
    username: String,
    limit: Int,
    offset: Int,
    sort: Int
): PersonShopQuery.Person? {
    // All three Ints are wrapped with Input.fromNullable, so limit, offset and sort are sent as
    // present variables.
    return executeWithDefaults(
        apolloClient.query(
                PersonShopQuery(username, Input.fromNullable(limit), Input.fromNullable(offset), Input.fromNullable(sort))
            ).toDeferred().await()
    ) { response ->
        response.data?.person
    }
}
