/*
 * Sends a like update as a mutation and returns the published guide fragment from the result.
 */
package app.network.graphql

import app.graphql.UpdateLikeMutation
import app.input.UpdateLikeInput
import com.apollographql.apollo.coroutines.toDeferred

class UpdateLikeCall(private val api: GraphQlExecutor, private val input: UpdateLikeInput) {
    /**
     * This is null if any step of the result path is missing.
     */
    suspend operator fun invoke() = with(api) { apolloClient.mutate(UpdateLikeMutation(input)).toDeferred().await().executeWithDefaults { it.data?.updateLike?.fragments?.publishedGuide } }
}
