package app.input

import app.core.context.l

/**
 * Neither field has a default, so both must be supplied.
 */
data class UpdateBookmarkInput(
  val guideId: String,
  val bookmarked: Boolean
) : l
