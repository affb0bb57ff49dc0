/*
 * Maps a product-library query response to its product list; missing data or a missing list gives
 * an empty list rather than null.
 */
package app.network.graphql

import app.graphql.ProductLibraryQuery
import com.apollographql.apollo.api.Response

internal class ProductLibraryResultMapper :
    suspend (Response<ProductLibraryQuery.Data>) -> List<ProductLibraryQuery.GetProductLibrary?>? {

    override suspend fun invoke(response: Response<ProductLibraryQuery.Data>): List<ProductLibraryQuery.GetProductLibrary?>? {
        return response.data?.getProductLibrary?.toList() ?: emptyList()
    }
}
