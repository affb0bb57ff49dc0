/*
 * Fetches one page of the current user's published guides, using an offset and a limit.
 */
package app.network.graphql

import app.graphql.PublishedGuidesQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

class PublishedGuidesFetch(private val api: GraphQlExecutor, private val offset: Int, private val limit: Int) {
    /**
     * Both paging values are sent as present optional inputs, with limit first. Missing data gives
     * an empty list, and null guides are dropped.
     */
    suspend operator fun invoke() = with(api) { apolloClient.query(PublishedGuidesQuery(Input.optional(limit), Input.optional(offset))).toDeferred().await().executeWithDefaults { it.data?.me?.publishedGuides?.filterNotNull() ?: emptyList() } }
}
