/*
 * Fetches the guides that follow the guide with currentId by awaiting an UpNextGuideQuery that
 * uses count as its limit. executeWithDefaults then turns the reply into a list.
 */
package app.network.graphql

import app.graphql.UpNextGuideQuery
import com.apollographql.apollo.coroutines.toDeferred

class NextGuidesAction(
  private val api: GraphQLApi,
  private val currentId: Int,
  private val count: Int
) {
  // executeWithDefaults is an extension on the response declared inside GraphQLApi
  suspend operator fun invoke() = with(api) {
    val response = api.apolloClient.query(
        UpNextGuideQuery(currentGuideId = currentId, limit = count)
    ).toDeferred().await()
    response.executeWithDefaults(
      convert = {
        response.data?.guidesUpNext?.toList() ?: listOf()
      }
    )
  }
}
