/*
 * Creates or updates a library product by sending the ProductInput in a CreateOrUpdateProduct
 * mutation and awaiting the reply. executeWithDefaults then maps the reply to its
 * libraryProductFields fragment, with errorType left at its default value.
 */
package app.network.graphql

import app.graphql.CreateOrUpdateProductMutation
import app.input.ProductInput
import com.apollographql.apollo.coroutines.toDeferred

class CreateOrUpdateLibraryProductAction(
  private val api: GraphQLApi,
  private val product: ProductInput
) {
  // executeWithDefaults is an extension on the response declared inside GraphQLApi
  suspend operator fun invoke() = with(api) {
    val response = api.apolloClient.mutate(CreateOrUpdateProductMutation(input = product)).toDeferred().await()
    response.executeWithDefaults(
      mapper = {
        it.data?.createOrUpdateProduct?.fragments?.libraryProductFields
      }
    )
  }
}
