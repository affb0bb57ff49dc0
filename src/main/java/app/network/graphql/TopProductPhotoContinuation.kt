package app.network.graphql

import app.graphql.TopProductPhotoQuery
import com.apollographql.apollo.coroutines.toDeferred

/**
 * The query goes unchanged into TopProductPhotoQuery; the block yields null without data.
 */
suspend fun GraphQLApi.getTopProductPhoto(query: String) = apolloClient
        .query(TopProductPhotoQuery(query))
        .toDeferred().let { deferred ->
            val response = deferred.await()
            executeWithDefaults(response) {
                it.data?.topProductPhoto
            }
        }
