/*
 * Runs the mutation that sends the blog embed code email for value and returns its Boolean result
 * as Data.
 */
package app.network.graphql

import app.graphql.SendBlogEmbedCodeEmailMutation
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

class SendBlogEmbedEmailRequest(
  private val api: GraphQlExecutor,
  private val value: String
) {
  suspend fun execute(): Data<Boolean?> {
    return api.exceptionHandler {
      val q = SendBlogEmbedCodeEmailMutation(value)
      val response = api.apolloClient.mutate(q).toDeferred().await()
      // The result is null when the response has no data for this field, and GraphQL errors give
      // Data's error instead.
      api.responseToData(response, mapper = { it.data?.sendBlogEmbedCodeEmail })
    }
  }
}
