/*
 * Runs the published-guides analytics query for the signed-in user (the `me` field). It awaits the
 * Apollo call as a coroutine and hands the response, plus a block that picks out the guides, to
 * executeWithDefaults.
 */
package app.network.graphql

import app.graphql.AnalyticsPublishedGuidesQuery
import app.input.ProductOrder
import app.input.DigestFrequency
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.api.Input

/**
 * Fetches the current user's published guides for analytics.
 */
@Suppress("FunctionName")
suspend fun ValrivelGraphQLApi.analyticsGuidesLambda(
    pageSize: Int,
    pageNumber: Int,
    orderBy: ProductOrder?,
    sort: DigestFrequency,
    startDate: String,
    endDate: String
): List<AnalyticsPublishedGuidesQuery.PublishedGuide> {
    // A null orderBy becomes Input.absent(), so that variable is left out rather than sent as
    // null. Missing data at any level yields an empty list.
    return executeWithDefaults(
        apolloClient.query(
                AnalyticsPublishedGuidesQuery(
                    pageSize,
                    pageNumber,
                    orderBy?.let { Input.fromNullable(it) } ?: Input.absent(),
                    sort,
                    startDate,
                    endDate
                )
            ).toDeferred().await()
    ) { response ->
        response.data?.me?.publishedGuides ?: emptyList()
    }
}
