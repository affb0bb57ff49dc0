package app.network.graphql

import app.graphql.GuideByShortCodeQuery
import com.apollographql.apollo.coroutines.toDeferred

class GuideByShortCodeCall(
    private val api: ValrivelGraphQLApi,
    private val shortCode: String
) {
    suspend operator fun invoke(): GuideByShortCodeQuery.GuideByShortCode? {
        val response = api
            .apolloClient
            .query(GuideByShortCodeQuery(shortCode))
            .toDeferred()
            .await()

        // Null means the response data held no guide for this short code; response errors are thrown.
        return api.executeWithDefaults(response = response) { response.data?.guideByShortCode }
    }
}
