/*
 * Writes the token as a plain string field named "token"; there are no optional fields to check.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class PushNotificationTokenInputMarshaller(private val input: PushNotificationTokenInput) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("token", input.token)
    }
}
