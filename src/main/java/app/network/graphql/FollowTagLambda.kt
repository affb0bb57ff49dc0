/*
 * Sends the follow-tag mutation and turns the returned tags into a list of tag names.
 */
package app.network.graphql

import app.graphql.FollowTagMutation
import com.apollographql.apollo.coroutines.toDeferred

suspend fun ValrivelGraphQLApi.followTagLambda(tagSlug: String): ArrayList<String>? {
    return executeWithDefaults(apolloClient.mutate(FollowTagMutation(tagSlug)).toDeferred().await()) { response ->
        response.data?.followTag?.let { tagsList ->
            ArrayList<String>().apply {
                // Null entries and entries without a tag are skipped. A missing followTag gives
                // null, not an empty list.
                tagsList.forEach { t ->
                    t?.tag?.let { tagName -> this.add(tagName) }
                }
            }
        }
    }
}
