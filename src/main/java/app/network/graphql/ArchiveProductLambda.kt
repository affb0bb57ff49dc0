package app.network.graphql

import app.graphql.ArchiveProductMutation
import app.input.ArchiveProductInput
import com.amazonaws.mobile.auth.userpools.R

suspend fun ValrivelGraphQLApi.archiveProductLambda(ap: ArchiveProductInput): ArchiveProductMutation.ArchiveProduct? {
    // Yields null when data or archiveProduct is missing, so callers must handle null.
    return executeWithDefaults(R.string.T(apolloClient.mutate(ArchiveProductMutation(ap))).await()) { response ->
        response.data?.archiveProduct
    }
}
