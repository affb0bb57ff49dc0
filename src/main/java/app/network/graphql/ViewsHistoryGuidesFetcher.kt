/*
 * Fetches one page of view-history entries by offset and limit. It returns the non-null entries,
 * or an empty list when data is absent.
 */
package app.network.graphql

import app.graphql.ViewsHistoryGuidesQuery
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.api.Input

class ViewsHistoryGuidesFetcher(
    private val api: ValrivelGraphQLApi,
    private val limit: Int,
    private val offset: Int
) {
    suspend fun fetch(): List<ViewsHistoryGuidesQuery.ViewsHistory> {
        // The call is wrapped in a Deferred and awaited
        val response = api.apolloClient.query(
            ViewsHistoryGuidesQuery(
                offset = Input.optional(offset),
                limit = Input.optional(limit)
            )).toDeferred()
            .await()
        // As in RecordGuideViewCall, the lambda reads the awaited response directly instead of its
        // argument.
        return api.executeWithDefaults(response) { response.data?.viewsHistory?.filterNotNull() ?: emptyList()
        }
    }
}
