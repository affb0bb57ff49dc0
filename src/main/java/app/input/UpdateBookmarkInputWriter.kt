package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

/**
 * Both fields are always written; guideId goes out as an ID.
 */
class UpdateBookmarkInputWriter(@JvmField val input: UpdateBookmarkInput) : f {
  override fun a(writer: g) {
    writer.d("guideId", CustomType.ID, input.guideId)
    writer.h("bookmarked", input.bookmarked)
  }
}
