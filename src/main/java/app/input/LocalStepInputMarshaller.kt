/*
 * Marshaller returned by LocalStepInput.marshaller(); it keeps the LocalStepInput instance it was
 * built for.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class LocalStepInputMarshaller(
    val input: LocalStepInput
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    throw NullPointerException()
  }
}
