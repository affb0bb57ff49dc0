/*
 * Queries Etsy listings for a keyword, suspends on the Apollo call, and passes getEtsyListings
 * through executeWithDefaults as the result.
 */
package app.network.graphql

import app.graphql.EtsySearchQuery
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun GraphQlExecutor.getEtsyListings(keyword: String): List<EtsySearchQuery.GetEtsyListing?>? =
    apolloClient.query(EtsySearchQuery(keyword)).toDeferred().await()
        .executeWithDefaults { it.data?.getEtsyListings }
