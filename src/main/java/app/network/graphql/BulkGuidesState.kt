/*
 * Fetches the guides for the given ids in one query. It awaits the Apollo call and passes the
 * response to executeWithDefaults with a BulkGuidesResultMapper.
 */
package app.network.graphql

import app.graphql.BulkGuidesQuery
import com.apollographql.apollo.coroutines.toDeferred

class BulkGuidesState(
    private val api: GraphQLApi,
    private val ids: List<Int>
) {

    suspend fun execute(): List<BulkGuidesQuery.BulkGuide?>? {
        val guidesByIdsQuery = BulkGuidesQuery(guides = ids)

        // executeWithDefaults is an extension declared inside the API class.
        return with(api) {
            api.apolloClient.query(guidesByIdsQuery).toDeferred().await().executeWithDefaults(
                mapper = BulkGuidesResultMapper()
            )
        }
    }
}
