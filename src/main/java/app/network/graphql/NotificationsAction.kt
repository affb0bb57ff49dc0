/*
 * Pages through notifications with a NotificationsQuery, awaits the reply, and has
 * executeWithDefaults map it to a list without null entries.
 */
package app.network.graphql

import app.graphql.NotificationsQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

class NotificationsAction(
  private val api: GraphQLApi,
  private val offset: Int,
  private val limit: Int,
  private val includeNewNotifications: Boolean
) {
  // executeWithDefaults is an extension on the response declared inside GraphQLApi
  suspend operator fun invoke() = with(api) {
    val response = api.apolloClient.query(NotificationsQuery(
      limit = Input.fromNullable(limit),
      offset = Input.fromNullable(offset),
      includeNewNotifications = Input.optional(includeNewNotifications)
    )).toDeferred().await()
    response.executeWithDefaults(
      mapper = {
        response.data?.notifications?.filterNotNull() ?: listOf()
      }
    )
  }
}
