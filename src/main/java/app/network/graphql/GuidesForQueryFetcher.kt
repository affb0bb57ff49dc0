/*
 * Fetches two guide lists in one GraphQL round trip: a main list chosen by query type, filter,
 * limit and offset, and a new-and-featured list with its own four settings. The class is itself a
 * suspend function, so invoking it runs fetch. fetch builds one HomeNavigationQuery input for each
 * list and awaits the Apollo query. It then hands the response to executeWithDefaults with a
 * lambda that pulls out both lists.
 */
package app.network.graphql

import app.graphql.HomeTagGuidesWithFeaturedQuery
import app.input.HomeNavigationQuery
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.api.Input
import app.fragments.HomeGuideItem

class GuidesForQueryFetcher(
    private val api: ValrivelGraphQLApi,
    private val query: String,
    private val filter: String?,
    private val limit: Int,
    private val offset: Int,
    private val featuredQuery: String,
    private val featuredFilter: String?,
    private val featuredLimit: Int,
    private val featuredOffset: Int
) : suspend () -> Pair<List<HomeGuideItem>, List<HomeGuideItem>?> {
    /**
     * Lets callers pass the fetcher anywhere a plain suspend lambda is expected, while fetch can
     * still be called directly.
     */
    override suspend fun invoke() = fetch()

    suspend fun fetch(): Pair<List<HomeGuideItem>, List<HomeGuideItem>?> {
        // The call is wrapped in a Deferred and awaited
        val response = api.apolloClient.query(
            HomeTagGuidesWithFeaturedQuery(
                query = HomeNavigationQuery(
                    type = query,
                    value = Input.optional(filter),
                    limit = Input.optional(limit),
                    offset = Input.optional(offset)
                ),
                featuredQuery = HomeNavigationQuery(
                    type = featuredQuery,
                    value = Input.optional(featuredFilter),
                    limit = Input.optional(featuredLimit),
                    offset = Input.optional(featuredOffset)
                ))).toDeferred()
            .await()
        return api.executeWithDefaults(response) { result ->
            val guides = result.data?.homeNavigationQuery?.filterNotNull()?.map { it.fragments.homeGuideItem } ?: emptyList()
            val featured = result.data?.newAndFeatured?.filterNotNull()?.map { it.fragments.homeGuideItem } ?: emptyList()
            Pair(guides, featured)
        }
    }
}
