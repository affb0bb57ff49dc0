/*
 * Searches guides by awaiting a SearchGuidesQuery built from the query text, offset and limit.
 * executeWithDefaults then maps the reply to its searchForGuides results.
 */
package app.network.graphql

import app.graphql.SearchGuidesQuery
import com.apollographql.apollo.coroutines.toDeferred

class SearchGuidesAction(
  private val api: GraphQLApi,
  private val query: String,
  private val offset: Int,
  private val limit: Int
) {
  // executeWithDefaults is an extension on the response declared inside GraphQLApi
  suspend operator fun invoke() = with(api) {
    val response = api.apolloClient.query(
      SearchGuidesQuery(query = query, offset = offset, limit = limit)
    ).toDeferred().await()
    response.executeWithDefaults(
      mapper = {
        it.data?.searchForGuides?.filterNotNull() ?: listOf()
      }
    )
  }
}
