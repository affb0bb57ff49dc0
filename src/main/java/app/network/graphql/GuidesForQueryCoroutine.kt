package app.network.graphql

import app.graphql.HomeTagGuidesQuery
import app.input.HomeNavigationQuery
import com.apollographql.apollo.api.Input
import app.core.context.q
import com.apollographql.apollo.coroutines.toDeferred
import v2.a.v

internal class GuidesForQueryCoroutine(
    private val api: GraphQLApi,
    private val queryText: String,
    private val category: String?,
    private val limit: Int,
    private val offset: Int
) {
    /**
     * Returns each navigation entry's query fragment; null entries are dropped and a missing
     * result gives an empty list.
     */
    suspend operator fun invoke(): List<String> {
        // Limit and offset are always sent as defined inputs, unlike category.
        val homeNavigationQuery = HomeNavigationQuery(
            text = queryText,
            // an absent category is sent as an undefined input
            category = if (category != null) k(category, true) else k(null, false),
            limit = k(limit, true),
            offset = k(offset, true)
        )
        val response = (api.apolloClient.b(HomeTagGuidesQuery(queries = homeNavigationQuery)).toDeferred() as v).d0() as q<*>
        return api.executeWithDefaults(
            response = response
        ) { (it.b_5 as HomeTagGuidesQuery.Data?)?.homeNavigationQueries?.filterNotNull()?.map { it.fragments.query } ?: emptyList() }
    }
}
