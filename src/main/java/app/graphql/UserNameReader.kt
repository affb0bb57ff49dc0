/*
 * Builds a MediaQuery.FinishedProductMedium from a response object's __typename and key, read by
 * index from its RESPONSE_FIELDS.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a [MediaQuery.FinishedProductMedium] instance from a response object.
 */
internal object UserNameReader : (ResponseReader) -> MediaQuery.FinishedProductMedium {
  /**
   * A missing __typename throws through the assertion, while key is passed on without a null
   * check.
   */
  override fun invoke(reader: ResponseReader): MediaQuery.FinishedProductMedium = MediaQuery.FinishedProductMedium(
    __typename = reader.readString(MediaQuery.FinishedProductMedium.RESPONSE_FIELDS[0])!!,
    key = reader.readString(MediaQuery.FinishedProductMedium.RESPONSE_FIELDS[1])
  )
}
