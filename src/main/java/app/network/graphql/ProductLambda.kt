package app.network.graphql

import app.graphql.ProductQuery
import com.amazonaws.mobile.auth.userpools.R

@Suppress("FunctionName")
suspend fun ValrivelGraphQLApi.productLambda(id: String): ProductQuery.Data? {
    // Yields the whole data object rather than one field, or null.
    return executeWithDefaults(R.string.T(apolloClient.query(ProductQuery(id))).await()) { response ->
        response.data
    }
}
