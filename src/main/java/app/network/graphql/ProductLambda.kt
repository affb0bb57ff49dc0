/*
 * Fetches a product by id and returns the whole query data object, or null when the response
 * carries none.
 */
package app.network.graphql

import app.graphql.ProductQuery
import com.apollographql.apollo.coroutines.toDeferred

@Suppress("FunctionName")
suspend fun ValrivelGraphQLApi.productLambda(id: String): ProductQuery.Data? {
    return executeWithDefaults(apolloClient.query(ProductQuery(id)).toDeferred().await()) { response ->
        response.data
    }
}
