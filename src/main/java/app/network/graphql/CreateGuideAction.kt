/*
 * Sends a CreateOrUpdateGuide mutation built from the stored LocalGuideInput and suspends until
 * Apollo replies. It then passes the response to executeWithDefaults with a publish-guide error
 * type and a mapper that reads the publishedGuide fragment.
 */
package app.network.graphql

import app.graphql.CreateOrUpdateGuideMutation
import app.input.LocalGuideInput
import app.prefs.ServiceException
import com.apollographql.apollo.coroutines.toDeferred

class CreateGuideAction(
  private val api: GraphQLApi,
  private val selreDex: LocalGuideInput
) {
  // executeWithDefaults is an extension on the response declared inside GraphQLApi
  suspend operator fun invoke() = with(api) {
    val response = api.apolloClient.mutate(CreateOrUpdateGuideMutation(input = selreDex)).toDeferred().await()
    response.executeWithDefaults(
      errorType = ServiceException.ErrorType.PUBLISH_GUIDE_ERROR,
      mapper = {
        response.data?.createOrUpdateGuide?.fragments?.publishedGuide
      }
    )
  }
}
