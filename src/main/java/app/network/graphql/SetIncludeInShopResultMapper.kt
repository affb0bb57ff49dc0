/*
 * Returns the product from a set-include-in-shop mutation response, or null when the response
 * carries no data or no product.
 */
package app.network.graphql

import app.graphql.SetProductIncludeInShopMutation
import com.apollographql.apollo.api.Response

internal class SetIncludeInShopResultMapper :
    suspend (Response<SetProductIncludeInShopMutation.Data>) -> SetProductIncludeInShopMutation.Product? {

    override suspend fun invoke(response: Response<SetProductIncludeInShopMutation.Data>): SetProductIncludeInShopMutation.Product? {
        return response.data?.product
    }
}
