/*
 * Loads home guide items for one navigation query as a callable suspend function object. Invoking
 * it builds the query input from the constructor values and awaits the Apollo query. It then
 * passes the response to the API's executeWithDefaults with a mapper that flattens the result into
 * guide fragments. Each instance carries fixed paging values, so a different page needs a new
 * instance.
 */
package app.network.graphql

import app.graphql.HomeTagGuidesQuery
import app.input.HomeNavigationQuery
import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

internal class GuidesForQueryCoroutine(
    private val api: GraphQLApi,
    private val queryText: String,
    private val category: String?,
    private val limit: Int,
    private val offset: Int
) : suspend () -> List<HomeGuideItem> {
    override suspend operator fun invoke(): List<HomeGuideItem> {
        val homeNavigationQuery = HomeNavigationQuery(
            type = queryText,
            // an absent category is sent as an undefined input
            value = if (category != null) Input.optional(category) else Input.absent(),
            limit = Input.optional(limit),
            offset = Input.optional(offset)
        )
        // toDeferred().await() suspends the caller until Apollo delivers the response.
        val response = api.apolloClient.query(HomeTagGuidesQuery(query = homeNavigationQuery)).toDeferred().await()
        // The mapper turns missing data or a missing list into an empty list and drops null
        // entries before taking each item's homeGuideItem fragment.
        return api.executeWithDefaults(
            response = response
        ) { it.data?.homeNavigationQuery?.filterNotNull()?.map { it.fragments.homeGuideItem } ?: emptyList() }
    }
}
