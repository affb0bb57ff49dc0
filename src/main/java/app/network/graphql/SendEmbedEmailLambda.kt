package app.network.graphql

import app.graphql.SendEmbedCodeEmailMutation
import com.amazonaws.mobile.auth.userpools.R

/**
 * The block yields null when the response carries no data or no sendEmbedCodeEmail field.
 */
suspend fun ValrivelGraphQLApi.sendEmbedEmailLambda(emailAddress: String) =
    R.string.T(apolloClient.mutate(SendEmbedCodeEmailMutation(emailAddress))).await()
        .let { response ->
            // The block reads the captured response rather than its own argument
            executeWithDefaults(response) {
                response.data?.sendEmbedCodeEmail
            }
        }
