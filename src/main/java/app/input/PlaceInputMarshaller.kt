/*
 * Writes each supplied PlaceInput field into the writer and leaves absent ones out; for example
 * PlaceInput(name = Input.optional("Cafe")) produces only a name entry.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class PlaceInputMarshaller(
    val input: PlaceInput
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    if (input.id.defined) {
      writer.writeCustom("id", CustomType.ID, input.id.value)
    }
    if (input.name.defined) {
      writer.writeString("name", input.name.value)
    }
    if (input.googlePlaceId.defined) {
      writer.writeString("googlePlaceId", input.googlePlaceId.value)
    }
    // Each coordinate is checked on its own, so one can be written without the other.
    if (input.longitude.defined) {
      writer.writeDouble("longitude", input.longitude.value)
    }
    if (input.latitude.defined) {
      writer.writeDouble("latitude", input.latitude.value)
    }
  }
}
