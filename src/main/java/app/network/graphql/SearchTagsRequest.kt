/*
 * Searches tags with offset and limit and returns the tag strings as Data, with exceptions and
 * GraphQL errors carried as its error.
 */
package app.network.graphql

import app.graphql.SearchTagsQuery
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

class SearchTagsRequest(
  private val api: GraphQlExecutor,
  private val query: String,
  private val offset: Int,
  private val limit: Int
) {
  suspend fun execute(): Data<List<String>> {
    return api.exceptionHandler {
      val query = SearchTagsQuery(
        query,
        offset,
        limit
      )
      val response = api.apolloClient.query(query).toDeferred().await()
      // Null entries and entries with a null tag are dropped, and an absent result gives an empty
      // list.
      api.responseToData(response, mapper = { it.data?.searchForTags?.mapNotNull { it?.tag } ?: emptyList() })
    }
  }
}
