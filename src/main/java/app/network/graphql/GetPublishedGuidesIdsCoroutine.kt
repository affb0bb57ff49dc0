/*
 * Fetches the ids of the published guides under the me field. The extraction block reads the
 * awaited response directly, drops null guides and maps each remaining guide to its id.
 */
package app.network.graphql

import app.graphql.PublishedGuidesIdsQuery
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun getPublishedGuidesIds(executor: GraphQlExecutor): List<String>? {
    val apolloResponse = executor.apolloClient.query(PublishedGuidesIdsQuery()).toDeferred().await()
    return executor.executeWithDefaults(apolloResponse, false, null) {
        val publishedGuides = apolloResponse.data?.me?.publishedGuides
        publishedGuides?.filterNotNull()?.map { guide ->
            guide.id
        }
    }
}
