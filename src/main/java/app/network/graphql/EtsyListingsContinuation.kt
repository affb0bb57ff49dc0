package app.network.graphql

import app.graphql.EtsySearchQuery
import com.apollographql.apollo.coroutines.toDeferred

/**
 * Both the list and each listing in it may be null.
 */
internal suspend fun GraphQlExecutor.getEtsyListings(keyword: String): List<EtsySearchQuery.ListingEtsy?>? =
    apolloClient.query(EtsySearchQuery(keyword)).toDeferred().await()
        .responseToData { data?.listingEtsy }
