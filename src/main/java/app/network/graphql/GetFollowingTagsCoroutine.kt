/*
 * Runs the following-tags query on the executor's Apollo client and passes the response to
 * executeWithDefaults. The block drops null entries and null tag values.
 */
package app.network.graphql

import app.graphql.FollowingTagsQuery
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun getFollowingTags(executor: GraphQlExecutor): List<String>? {
    val apolloResponse = executor.apolloClient.query(FollowingTagsQuery()).toDeferred().await()
    return executor.executeWithDefaults(apolloResponse, false, null) {
        it.data?.me?.followingTags?.mapNotNull { following -> following?.tag }
    }
}
