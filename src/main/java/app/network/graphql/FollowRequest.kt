package app.network.graphql

import app.fragments.UserFields
import app.graphql.FollowMutation
import app.input.PersonIdInput
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

/**
 * Sends a follow mutation for the given person.
 */
class FollowRequest(
  private val api: GraphQlExecutor,
  private val input: PersonIdInput
) {
  suspend fun execute(): Data<UserFields?> {
    return api.exceptionHandler {
      val mutation = FollowMutation(input)
      val response = api.apolloClient.mutate(mutation).toDeferred().await()
      // Only the userFields fragment is returned. A missing follow result gives null data.
      api.responseToData(response, mapper = { it.data?.follow?.fragments?.userFields })
    }
  }
}
