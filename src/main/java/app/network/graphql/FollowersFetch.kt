/*
 * Fetches the `me` object of the followers query through the shared executor.
 */
package app.network.graphql

import app.graphql.FollowersQuery
import com.apollographql.apollo.coroutines.toDeferred

/**
 * Because it implements a suspend function type, an instance can be passed wherever a suspending
 * producer is expected.
 */
class FollowersFetch(private val api: GraphQlExecutor) : suspend () -> FollowersQuery.Me? {
    override suspend operator fun invoke() = with(api) {
        apolloClient.query(FollowersQuery()).toDeferred().await().executeWithDefaults {
            // This is null when the response carries no data.
            it.data?.me
        }
    }
}
