/*
 * Runs GuideCoverMediaQuery for an id, suspends until the deferred response arrives, and passes it
 * to executeWithDefaults with a block that reads the guide from its data.
 */
package app.network.graphql

import app.graphql.GuideCoverMediaQuery
import com.apollographql.apollo.coroutines.toDeferred

suspend fun GraphQLApi.getGuideCoverMedia(id: String) = apolloClient
        .query(GuideCoverMediaQuery(id))
        .toDeferred().let { deferred ->
            val response = deferred.await()
            executeWithDefaults(response) {
                response.data?.guide
            }
        }
