/*
 * Wraps one required id and marshals it as the ID custom scalar through a fresh anonymous
 * marshaller built on each marshaller() call.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class PersonIdInput(
    val id: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = toMarshaller()

  fun toMarshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.ID, id)
    }
  }
}
