/*
 * Loads the product library with a query that takes no arguments. It awaits the Apollo call and
 * maps the response through executeWithDefaults with a ProductLibraryResultMapper.
 */
package app.network.graphql

import app.graphql.ProductLibraryQuery
import com.apollographql.apollo.coroutines.toDeferred

class ProductLibraryState(private val api: GraphQLApi) {

    suspend fun execute(): List<ProductLibraryQuery.GetProductLibrary?>? {
        // executeWithDefaults is an extension declared inside the API class.
        return with(api) {
            api.apolloClient.query(ProductLibraryQuery())
                .toDeferred()
                .await()
                .executeWithDefaults(mapper = ProductLibraryResultMapper())
        }
    }
}
