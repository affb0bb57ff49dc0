/*
 * Fetches one page of bookmarked guides. Limit and offset become optional query inputs, the query
 * is awaited through the Apollo client, and the response goes to executeWithDefaults.
 */
package app.network.graphql

import app.graphql.BookmarkedGuidesQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

class BookmarkedGuidesState(
    private val api: GraphQLApi,
    private val limit: Int,
    private val offset: Int
) {

    suspend fun execute(): List<BookmarkedGuidesQuery.BookmarkedGuide?>? {
        val limitInput = Input.optional<Int?>(limit)
        val offsetInput = Input.optional<Int?>(offset)
        val myGuidesQuery = BookmarkedGuidesQuery(offset = offsetInput, limit = limitInput)

        // Suspends until the call completes. The response must exist before the mapper is built,
        // because the mapper captures this same response.
        val response = api.apolloClient.query(myGuidesQuery).toDeferred().await()
        // executeWithDefaults is an extension declared inside the API class.
        return with(api) {
            response.executeWithDefaults(
                mapper = BookmarkedGuidesResultMapper(
                    response = response
                )
            )
        }
    }
}
