package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

class PlaceInputMarshaller(
    val input: PlaceInput
) : f {
  /**
   * Each field is written only when its b is true. With none set, nothing is written. Doubles go
   * through g.
   */
  override fun a(writer: g) {
    if (input.id.b) {
      writer.d("id", CustomType.ID, input.id.a)
    }
    if (input.name.b) {
      writer.a("name", input.name.a)
    }
    if (input.googlePlaceId.b) {
      writer.a("googlePlaceId", input.googlePlaceId.a)
    }
    if (input.longitude.b) {
      writer.g("longitude", input.longitude.a)
    }
    if (input.latitude.b) {
      writer.g("latitude", input.latitude.a)
    }
  }
}
