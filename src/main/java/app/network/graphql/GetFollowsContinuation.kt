/*
 * Runs the follows query, awaits its response, and hands it to executeWithDefaults with a lambda
 * that maps it to follow ids through FollowsResultMapper.
 */
package app.network.graphql

import app.graphql.FollowsQuery
import com.apollographql.apollo.coroutines.toDeferred

class GetFollowsContinuation(
    private val apolloClient: GraphQLApi
) : suspend () -> List<String>? {
    /**
     * Being a suspend () -> List<String>? type, an instance can be awaited like a plain function.
     */
    override suspend operator fun invoke(): List<String>? {
        val response = apolloClient.apolloClient.query(FollowsQuery()).toDeferred().await()
        return apolloClient.executeWithDefaults(response) {
            FollowsResultMapper(response).map()
        }
    }
}
