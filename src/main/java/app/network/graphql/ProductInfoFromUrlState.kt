/*
 * Looks up product info for a URL. The URL is wrapped as an optional query input, the query runs
 * through the API's Apollo client and is awaited, and executeWithDefaults applies a
 * ProductInfoFromUrlResultMapper.
 */
package app.network.graphql

import app.graphql.ProductInfoFromUrlQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

class ProductInfoFromUrlState(
    private val api: GraphQLApi,
    private val url: String?
) {

    suspend fun execute(): ProductInfoFromUrlQuery.ProductInfo? {
        val productInfoFromUrlQuery = ProductInfoFromUrlQuery(
            url = Input.optional(url)
        )
        // executeWithDefaults is an extension declared inside the API class.
        return with(api) {
            api.apolloClient.query(productInfoFromUrlQuery)
                .toDeferred()
                .await()
                .executeWithDefaults(mapper = ProductInfoFromUrlResultMapper())
        }
    }
}
