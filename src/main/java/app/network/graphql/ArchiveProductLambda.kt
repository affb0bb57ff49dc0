/*
 * Sends the archive-product mutation and awaits it. Returns the archiveProduct flag, or null when
 * the response has no data.
 */
package app.network.graphql

import app.graphql.ArchiveProductMutation
import app.input.ArchiveProductInput
import com.apollographql.apollo.coroutines.toDeferred

suspend fun ValrivelGraphQLApi.archiveProductLambda(ap: ArchiveProductInput): Boolean? {
    return executeWithDefaults(apolloClient.mutate(ArchiveProductMutation(ap)).toDeferred().await()) { response ->
        response.data?.archiveProduct
    }
}
