/*
 * Loads one page of guides for a tag and feed kind, passing tag, type, limit and offset straight
 * into GuidesForTagQuery.
 */
package app.network.graphql

import app.graphql.GuidesForTagQuery
import app.input.FeedKind
import com.apollographql.apollo.coroutines.toDeferred

class GuidesForTagFetcher(
    private val api: ValrivelGraphQLApi,
    private val tag: String,
    private val type: FeedKind,
    private val limit: Int,
    private val offset: Int
) {
    suspend fun fetch(): List<GuidesForTagQuery.GuidesForTag> {
        // The call is wrapped in a Deferred and awaited
        val response = api.apolloClient.query(GuidesForTagQuery(tag, type, limit, offset)).toDeferred().await()
        // Null entries are filtered out, and absent data yields an empty list rather than null.
        return api.executeWithDefaults(response) { result -> result.data?.guidesForTag?.filterNotNull() ?: emptyList()
        }
    }
}
