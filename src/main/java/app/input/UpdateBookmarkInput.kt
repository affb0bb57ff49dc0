package app.input

import com.apollographql.apollo.api.InputType

/**
 * Neither field has a default, so both must be supplied.
 */
data class UpdateBookmarkInput(
  val guideId: String,
  val bookmarked: Boolean
) : InputType