package app.graphql

import app.graphql.fragment.GuideMediaFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a [GuideMediaFields] fragment from a response object.
 */
internal object GuideReader : (ResponseReader) -> GuideMediaFields {
  /**
   * Wraps fromResponse so it can be passed wherever a reader function is expected.
   */
  override fun invoke(reader: ResponseReader): GuideMediaFields = GuideMediaFields.fromResponse(reader)
}
