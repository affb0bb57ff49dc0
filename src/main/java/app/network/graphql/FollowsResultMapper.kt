/*
 * Extracts the distinct ids of the follows in a follows query response, skipping null entries;
 * null when any level is missing.
 */
package app.network.graphql

import app.graphql.FollowsQuery
import com.apollographql.apollo.api.Response

internal class FollowsResultMapper(private val response: Response<FollowsQuery.Data>) {
    fun map(): List<String>? {
        return response.data?.me?.follows
            ?.filterNotNull()
            ?.map { it.id }
            ?.distinct()
    }
}
