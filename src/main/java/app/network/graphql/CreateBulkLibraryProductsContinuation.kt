package app.network.graphql

import app.graphql.CreateBulkProductsMutation
import app.input.LibraryProductInput

class CreateBulkLibraryProductsContinuation(
    private val api: GraphQlExecutor,
    private val products: List<LibraryProductInput>
) {
    suspend fun create() =
        api.executeWithDefaults(
            api.apolloClient.mutate(
                CreateBulkProductsMutation(products)
            ).toDeferred().await()
        ) {
            (it.data as CreateBulkProductsMutation.Data?)?.bulkCreateOrUpdateProducts
                ?.map { createOrUpdateProduct -> createOrUpdateProduct?.fragments?.libraryProductFields }
        }
}
