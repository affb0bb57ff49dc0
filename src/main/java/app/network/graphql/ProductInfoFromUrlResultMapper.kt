/*
 * Extracts the product info from a product-info-from-url query response; the result is null when
 * there is no data or no product info.
 */
package app.network.graphql

import app.graphql.ProductInfoFromUrlQuery
import com.apollographql.apollo.api.Response

internal class ProductInfoFromUrlResultMapper :
    suspend (Response<ProductInfoFromUrlQuery.Data>) -> ProductInfoFromUrlQuery.ProductInfo? {
    override suspend fun invoke(response: Response<ProductInfoFromUrlQuery.Data>): ProductInfoFromUrlQuery.ProductInfo? {
        return response.data?.productInfo
    }
}
