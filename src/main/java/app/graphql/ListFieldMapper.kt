/*
 * Builds AnalyticsPublishedGuidesQuery.Me from a ResponseReader: __typename is required by !!,
 * while guides is handed to FragmentReader2 and may be null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ListFieldMapper : Function1<ResponseReader, AnalyticsPublishedGuidesQuery.Me> {
  override fun invoke(reader: ResponseReader): AnalyticsPublishedGuidesQuery.Me {
    val __fields = AnalyticsPublishedGuidesQuery.Me.RESPONSE_FIELDS
    return AnalyticsPublishedGuidesQuery.Me(
      __typename = reader.g(__fields[0])!!,
      guides = reader.h(__fields[1], FragmentReader2)
    )
  }
}
