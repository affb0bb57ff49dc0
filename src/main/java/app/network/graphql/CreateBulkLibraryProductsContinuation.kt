/*
 * Sends all product inputs in one mutation and maps the response to library product field
 * fragments through the executor's defaults wrapper.
 */
package app.network.graphql

import app.graphql.CreateBulkProductsMutation
import app.input.ProductInput as LibraryProductInput
import com.apollographql.apollo.coroutines.toDeferred

class CreateBulkLibraryProductsContinuation(
    private val api: GraphQlExecutor,
    private val products: List<LibraryProductInput>
) {
    /**
     * Null entries are kept, not filtered, so positions in the returned list match the response
     * entries; a missing result field gives null.
     */
    suspend fun create() =
        api.executeWithDefaults(
            api.apolloClient.mutate(
                CreateBulkProductsMutation(products)
            ).toDeferred().await()
        ) {
            (it.data as CreateBulkProductsMutation.Data?)?.bulkCreateOrUpdateProduct
                ?.map { createOrUpdateProduct -> createOrUpdateProduct?.fragments?.libraryProductFields }
        }
}
