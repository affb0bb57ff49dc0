/*
 * Runs the guide query for guideId, awaits its response, and hands it to executeWithDefaults with
 * a lambda that extracts the guide through GuideResultMapper.
 */
package app.network.graphql

import app.graphql.GuideQuery
import com.apollographql.apollo.coroutines.toDeferred

class GetGuideContinuation(
    private val apolloClient: GraphQLApi,
    private val guideId: String
) {
    suspend operator fun invoke(): GuideQuery.Guide? {
        val response = apolloClient.apolloClient.query(GuideQuery(guideId)).toDeferred().await()
        return apolloClient.executeWithDefaults(response) {
            GuideResultMapper(response).map()
        }
    }
}
