/*
 * Holds a push notification token and delegates its serialization to
 * PushNotificationTokenInputMarshaller.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class PushNotificationTokenInput(
    val token: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = PushNotificationTokenInputMarshaller(this)
}
