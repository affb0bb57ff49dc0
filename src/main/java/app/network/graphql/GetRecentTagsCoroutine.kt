/*
 * Runs the recent-tags query through the executor's Apollo client. The block passed to
 * executeWithDefaults removes null entries and blank strings from the list.
 */
package app.network.graphql

import app.graphql.RecentTagsQuery
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun getRecentTags(executor: GraphQlExecutor): List<String>? {
    val apolloResponse = executor.apolloClient.query(RecentTagsQuery()).toDeferred().await()
    return executor.executeWithDefaults(apolloResponse, false, null) {
        apolloResponse.data?.recentTags?.filterNotNull()?.filter { tag -> tag.isNotBlank() }
    }
}
