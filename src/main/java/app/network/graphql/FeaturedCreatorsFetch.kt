/*
 * Queries the featured creators for one tag and suspends until the response arrives.
 */
package app.network.graphql

import app.graphql.FeaturedCreatorsForTagQuery
import com.apollographql.apollo.coroutines.toDeferred

class FeaturedCreatorsFetch(private val api: GraphQlExecutor, private val tag: String) {
    /**
     * If the data or the list is null, this returns an empty list, and null entries are dropped.
     */
    suspend operator fun invoke() = with(api) { apolloClient.query(FeaturedCreatorsForTagQuery(tag)).toDeferred().await().executeWithDefaults { it.data?.featuredCreatorsForTag?.filterNotNull() ?: emptyList() } }
}
