/*
 * Turns the reader's data into a BulkGuidesData. Each item in the bulkGuides list is read as an
 * object whose __typename must be present, and its publishedGuide fragment is built by
 * PublishedGuide from that same item's reader.
 */
package app.graphql

import app.fragments.PublishedGuide
import app.graphql.BulkGuidesQuery.BulkGuide
import app.graphql.BulkGuidesQuery.BulkGuidesData
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BulkGuidesMapper : ResponseFieldMapper<BulkGuidesData> {
  override fun map(reader: ResponseReader): BulkGuidesData {
    // The !! calls throw when __typename or the fragment comes back null. The list itself, and
    // each of its entries, may still be null.
    val bulkGuides = reader.readList<BulkGuide>(BulkGuidesData.RESPONSE_FIELDS[0]) { listItemReader -> listItemReader.readObject<BulkGuide> { reader ->
        BulkGuide(
          __typename = reader.readString(BulkGuide.RESPONSE_FIELDS[0])!!,
          fragments = BulkGuide.Fragments(
            publishedGuide = reader.readFragment<PublishedGuide>(BulkGuide.Fragments.RESPONSE_FIELDS[0]) { reader ->
                PublishedGuide(reader) }!!
          )
        ) } }
    return BulkGuidesData(
      bulkGuides = bulkGuides
    )
  }
}
