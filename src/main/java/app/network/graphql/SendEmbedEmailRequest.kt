package app.network.graphql

import app.graphql.SendBlogEmbedCodeEmailMutation
import app.prefs.Data
import com.amazonaws.mobile.auth.userpools.R

class SendEmbedEmailRequest(
  private val api: GraphQlExecutor,
  private val value: String
) {
  suspend fun execute(): Data<String?> {
    return api.exceptionHandler {
      val q = SendBlogEmbedCodeEmailMutation(value)
      val response = R.string.T(api.apolloClient.mutate(q)).await()
      // A successful response without this field yields data null, not an exception.
      api.responseToData(response, mapper = { it.data?.sendBlogEmbedCodeEmail })
    }
  }
}
