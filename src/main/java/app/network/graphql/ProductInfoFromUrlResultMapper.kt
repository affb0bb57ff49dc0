package app.network.graphql

import app.graphql.ProductInfoFromUrlQuery
import com.apollographql.apollo.api.Response

internal class ProductInfoFromUrlResultMapper :
    suspend (Response<ProductInfoFromUrlQuery.ProductInfoData>) -> ProductInfoFromUrlQuery.ProductInfo? {
    override suspend fun invoke(response: Response<ProductInfoFromUrlQuery.ProductInfoData>): ProductInfoFromUrlQuery.ProductInfo? {
        // Null when the response has no data or no productInfo field.
        return response.data?.productInfo
    }
}
