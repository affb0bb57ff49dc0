/*
 * Submits one report by mutation and returns its success flag.
 */
package app.network.graphql

import app.graphql.ReportMutation
import app.input.ReportInput
import com.apollographql.apollo.coroutines.toDeferred

class ReportContinuation(
    private val api: GraphQlExecutor,
    private val reportInput: ReportInput
) {
    /**
     * Yields null rather than false when the response lacks data or a report.
     */
    suspend fun report() =
        api.executeWithDefaults(
            api.apolloClient.mutate(
                ReportMutation(reportInput)
            ).toDeferred().await()
        ) {
            (it.data as ReportMutation.Data?)?.report?.success
        }
}
