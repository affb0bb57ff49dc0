/*
 * Maps a bulk-guides query response to its guide list; absent data or an absent list gives an
 * empty list, not null.
 */
package app.network.graphql

import app.graphql.BulkGuidesQuery
import com.apollographql.apollo.api.Response

internal class BulkGuidesResultMapper :
    suspend (Response<BulkGuidesQuery.BulkGuidesData>) -> List<BulkGuidesQuery.BulkGuide?>? {

    override suspend fun invoke(response: Response<BulkGuidesQuery.BulkGuidesData>): List<BulkGuidesQuery.BulkGuide?>? {
        return response.data?.bulkGuides?.toList() ?: emptyList()
    }
}
