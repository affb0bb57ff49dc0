/*
 * Wraps the possibly null tag list in Input.optional for TagsQuery, suspends until the response
 * arrives, and passes executeWithDefaults a block that reads tagTaxonomy from its data.
 */
package app.network.graphql

import app.graphql.TagsQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

suspend fun GraphQLApi.getTags(tags: List<String>?) = apolloClient
        .query(TagsQuery(Input.optional(tags)))
        .toDeferred().let { deferred ->
            val response = deferred.await()
            executeWithDefaults(response) {
                response.data?.tagTaxonomy
            }
        }
