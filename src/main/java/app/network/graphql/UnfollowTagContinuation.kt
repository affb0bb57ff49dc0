/*
 * Sends the unfollow-tag mutation and wraps the returned tag names in Data.
 */
package app.network.graphql

import app.graphql.UnfollowTagMutation
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun GraphQlExecutor.unfollowTag(tag: String): Data<List<String>?> =
    apolloClient.mutate(UnfollowTagMutation(tag)).toDeferred().await().let { response ->
        response.responseToData {
            val data = data?.unfollowTag
            // Null items and null tags are dropped, but a null list stays null.
            data?.mapNotNull { it?.tag }
        }
    }
