package app.input

import app.core.context.l
import b.e.a.i.w.f
import b.e.a.i.w.g

data class PersonIdInput(
    val id: String
) : l {
  fun toMarshaller(): f = object : f {
    override fun a(writer: g) {
      // id goes through d with CustomType.ID, not a like plain strings.
      writer.d("id", CustomType.ID, id)
    }
  }
}
