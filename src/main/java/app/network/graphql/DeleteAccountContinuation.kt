/*
 * Sends the account-deletion mutation through the shared Apollo client, suspends until the
 * response arrives, then passes it to executeWithDefaults with a mapper that pulls out the user
 * fields fragment.
 */
package app.network.graphql

import app.fragments.UserFields
import app.graphql.DeleteAccountMutation
import com.apollographql.apollo.coroutines.toDeferred

/**
 * Implementing the suspend function type lets an instance be passed wherever a no-argument
 * suspending producer of UserFields? is expected.
 */
class DeleteAccountContinuation(
    private val api: GraphQlExecutor,
) : suspend () -> UserFields? {
    override suspend operator fun invoke(): UserFields? {
        val response  = api
                .apolloClient
                .mutate(DeleteAccountMutation()).toDeferred().await()
        // Reads the awaited response captured here, not the transform's argument
        return api.executeWithDefaults(response) {
            // Null if data or any step of the chain is absent.
            response.data?.deleteAccount?.fragments?.userFields
        }
    }
}
