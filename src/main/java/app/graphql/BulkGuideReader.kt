/*
 * Builds a BulkGuide by reading its required __typename, then its PublishedGuide fragment through
 * PublishedGuideReader; either one missing throws through !!.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object BulkGuideReader : Function1<ResponseReader, BulkGuidesQuery.BulkGuide> {
  override fun invoke(responseReader: ResponseReader): BulkGuidesQuery.BulkGuide {
    val __typename = responseReader.readString(BulkGuidesQuery.BulkGuide.RESPONSE_FIELDS[0])!!
    val fragments = BulkGuidesQuery.BulkGuide.Fragments(responseReader.readFragment(BulkGuidesQuery.BulkGuide.Fragments.RESPONSE_FIELDS[0], PublishedGuideReader)!!)
    return BulkGuidesQuery.BulkGuide(
      __typename = __typename,
      fragments = fragments
    )
  }
}
