package app.input

import com.apollographql.apollo.api.InputType

// Holds no values: every instance compares equal and prints all fields as null.
class LocalStepInput : InputType {
  override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller = LocalStepInputMarshaller(this)
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is LocalStepInput
  }

  /**
   * Constant 0 agrees with equals, which treats every LocalStepInput as equal.
   */
  override fun hashCode(): Int = 0

  override fun toString(): String =
      "LocalStepInput(id=null, title=null, orderno=null, media=null, audioDisabled=null)"
}
