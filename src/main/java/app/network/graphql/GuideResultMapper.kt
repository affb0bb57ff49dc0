/*
 * Reads the guide out of a guide query response, giving null when data or guide is absent.
 */
package app.network.graphql

import app.graphql.GuideQuery
import com.apollographql.apollo.api.Response

internal class GuideResultMapper(private val response: Response<GuideQuery.Data>) {
    fun map(): GuideQuery.Guide? {
        return response.data?.guide
    }
}
