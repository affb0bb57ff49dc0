/*
 * Holds a guide id and the requested bookmark state for an update, serialized by
 * UpdateBookmarkInputWriter.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateBookmarkInput(
  val guideId: String,
  val bookmarked: Boolean
) : InputType {
    override fun marshaller(): InputFieldMarshaller = UpdateBookmarkInputWriter(this)
}
