/*
 * Maps a response to RegisterPushNotificationTokenData by reading its single Boolean field.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterPushNotificationTokenMutationMapper : ResponseFieldMapper<RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData> {
  override fun map(reader: ResponseReader): RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData {
    // The field is declared optional, so a null or missing value becomes a null property instead
    // of throwing.
    val registerPushNotificationToken = reader.readBoolean(RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData.REGISTER_PUSH_NOTIFICATION_TOKEN)
    return RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData(
        registerPushNotificationToken = registerPushNotificationToken
    )
  }
}
