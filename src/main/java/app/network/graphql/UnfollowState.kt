/*
 * Unfollows the person identified by the target input. It sends the unfollow mutation, awaits the
 * response, and maps it through executeWithDefaults to the returned user fields.
 */
package app.network.graphql

import app.graphql.UnfollowMutation
import app.fragments.UserFields as UserFieldsFragment
import app.input.PersonIdInput
import com.apollographql.apollo.coroutines.toDeferred

class UnfollowState(
    private val api: GraphQLApi,
    private val target: PersonIdInput
) {

    suspend fun execute(): UserFieldsFragment? {
        val unfollowRequest = UnfollowMutation(target)
        // The response is held in a local because the same instance feeds both executeWithDefaults
        // and the mapper's constructor.
        val response = api.apolloClient.mutate(unfollowRequest)
            .toDeferred()
            .await()
        // executeWithDefaults is an extension declared inside the API class.
        return with(api) {
            response.executeWithDefaults(
                mapper = UnfollowResultMapper(
                    response = response
                )
            )
        }
    }
}
