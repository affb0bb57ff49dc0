/*
 * Implements an Apollo input type that carries no fields; marshaller() simply delegates to
 * toMarshaller(), which creates a new anonymous InputFieldMarshaller on every call.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Holds no values: every instance compares equal and prints all fields as null.
class LocalResourceInput : InputType {
  override fun marshaller(): InputFieldMarshaller = toMarshaller()
  fun toMarshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      throw NullPointerException()
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is LocalResourceInput
  }

  /**
   * Returning one constant keeps hashing consistent with equals, since all instances are equal.
   */
  override fun hashCode(): Int = 0

  override fun toString(): String =
      "LocalResourceInput(id=null, name=null, qty=null, link=null, media=null, orderno=null, featured=null)"
}
