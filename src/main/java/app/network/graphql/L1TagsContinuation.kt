/*
 * Queries L1 tags through the executor's defaults wrapper.
 */
package app.network.graphql

import app.graphql.L1TagsQuery
import com.apollographql.apollo.coroutines.toDeferred

class L1TagsContinuation(private val api: GraphQlExecutor) {
    suspend fun fetch() =
        api.executeWithDefaults(
            api.apolloClient.query(
                L1TagsQuery()
            ).toDeferred().await()
        ) {
            // Null tags are dropped and missing data becomes an empty list, so the result is
            // non-null.
            return@executeWithDefaults (it.data as L1TagsQuery.Data?)?.l1Tags?.filterNotNull().orEmpty()
        }
}
