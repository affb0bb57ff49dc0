/*
 * Runs the guide-deletion mutation for one guide id and returns whatever the deleteGuide field
 * holds, after the awaited response goes through executeWithDefaults.
 */
package app.network.graphql

import app.graphql.DeleteGuideMutation
import app.input.GuideIdInput
import com.apollographql.apollo.coroutines.toDeferred

class DeleteGuideContinuation(
    private val api: GraphQlExecutor,
    private val id: String,
) {
    /**
     * The result is returned as Any?, with no type narrowing.
     */
    suspend operator fun invoke(): Any? {
        val response  = api
                .apolloClient
                .mutate(DeleteGuideMutation(GuideIdInput(id))).toDeferred().await()
        return api.executeWithDefaults(response) { resp ->
            resp.data?.deleteGuide
        }
    }
}
