/*
 * Writes both required bookmark fields every time: the guide id as the custom ID scalar and the
 * flag as a boolean.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class UpdateBookmarkInputWriter(@JvmField val input: UpdateBookmarkInput) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("guideId", CustomType.ID, input.guideId)
    writer.writeBoolean("bookmarked", input.bookmarked)
  }
}
