package app.network.graphql

import app.graphql.SendEmbedCodeEmailMutation
import com.apollographql.apollo.coroutines.toDeferred

/**
 * The block yields null when the response carries no data or no sendEmbedCodeEmail field.
 */
suspend fun ValrivelGraphQLApi.sendEmbedEmailLambda(guideId: String) =
    apolloClient.mutate(SendEmbedCodeEmailMutation(guideId)).toDeferred().await()
        .let { response ->
            // The block reads the captured response rather than its own argument
            executeWithDefaults(response) {
                response.data?.sendEmbedCodeEmail
            }
        }
