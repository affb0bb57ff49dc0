/*
 * Registers a push notification token by mutation, returning its result field or null when data is
 * absent.
 */
package app.network.graphql

import app.graphql.RegisterPushNotificationTokenMutation
import app.input.PushNotificationTokenInput
import com.apollographql.apollo.coroutines.toDeferred

class RegisterPushTokenContinuation(
    private val api: GraphQlExecutor,
    private val tokenInput: PushNotificationTokenInput,
) {
    /**
     * Timber.d returns Unit, so run only makes the debug log come before the request; its value is
     * the block's result.
     */
    suspend fun register() =
        timber.log.Timber.d("Registering push token")
            .run {
                api.executeWithDefaults(
                    api.apolloClient.mutate(
                        RegisterPushNotificationTokenMutation(tokenInput)
                    ).toDeferred().await()
                ) {
                    (it.data as RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData?)?.registerPushNotificationToken
                }
            }
}
