/*
 * Sets whether a product is included in the shop. It sends the given input as a mutation, awaits
 * the result, and maps it through executeWithDefaults to the returned product.
 */
package app.network.graphql

import app.graphql.SetProductIncludeInShopMutation
import app.input.ProductIncludeInShopInput
import com.apollographql.apollo.coroutines.toDeferred

class SetIncludeInShopState(
    private val api: GraphQLApi,
    private val includeInShopInput: ProductIncludeInShopInput
) {

    suspend fun execute(): SetProductIncludeInShopMutation.Product? {
        val mutation = SetProductIncludeInShopMutation(includeInShopInput)
        // executeWithDefaults is an extension declared inside the API class.
        return with(api) {
            // Uses mutate rather than query because this is a mutation; the await suspends until
            // the server replies.
            api.apolloClient.mutate(mutation)
                .toDeferred()
                .await()
                .executeWithDefaults(mapper = SetIncludeInShopResultMapper())
        }
    }
}
