/*
 * Sends RecordGuideViewMutation for one guide and returns the recordGuideView value through
 * executeWithDefaults.
 */
package app.network.graphql

import app.graphql.RecordGuideViewMutation
import app.input.GuideIdInput
import com.apollographql.apollo.coroutines.toDeferred

class RecordGuideViewCall(
    private val api: ValrivelGraphQLApi,
    private val guideIdInput: GuideIdInput
) {
    suspend fun fetch(): Boolean? {
        // The call is wrapped in a Deferred and awaited
        val response = api.apolloClient.mutate(RecordGuideViewMutation(guideIdInput)).toDeferred().await()
        // The lambda reads the awaited response directly rather than its parameter. Missing data
        // gives null.
        return api.executeWithDefaults(response) { response.data?.recordGuideView }
    }
}
