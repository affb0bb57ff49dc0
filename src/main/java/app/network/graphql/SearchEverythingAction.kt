/*
 * Runs a combined search by awaiting a SearchEverythingQuery built from the query text, offset and
 * limit. The reply goes to executeWithDefaults, whose mapper returns the whole data object.
 */
package app.network.graphql

import app.graphql.SearchEverythingQuery
import com.apollographql.apollo.coroutines.toDeferred

class SearchEverythingAction(
  private val api: GraphQLApi,
  private val query: String,
  private val offset: Int,
  private val limit: Int
) {
  // executeWithDefaults is an extension on the response declared inside GraphQLApi
  suspend operator fun invoke() = with(api) {
    val response = api.apolloClient.query(SearchEverythingQuery(
      query = query,
      offset = offset,
      limit = limit
    )).toDeferred().await()
    response.executeWithDefaults(
      returnDataOnError = true,
      mapper = { it.data }
    )
  }
}
