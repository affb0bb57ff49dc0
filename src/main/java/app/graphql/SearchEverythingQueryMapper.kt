/*
 * Turns a parsed response into SearchEverythingQuery.Data by reading each search list with its own
 * item reader, using the field descriptors from Data.RESPONSE_FIELDS.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

// Reads the three result lists in the order of Data.RESPONSE_FIELDS.
class SearchEverythingQueryMapper : ResponseFieldMapper<SearchEverythingQuery.Data> {
  /**
   * Reads by fixed index, so reordering RESPONSE_FIELDS would pair a field with the wrong item
   * reader; any list may come back null.
   */
  override fun map(responseReader: ResponseReader): SearchEverythingQuery.Data =
      SearchEverythingQuery.Data(
          responseReader.readList(SearchEverythingQuery.Data.RESPONSE_FIELDS[0], SearchForGuidesReader),
          responseReader.readList(SearchEverythingQuery.Data.RESPONSE_FIELDS[1], SearchForPeopleReader),
          responseReader.readList(SearchEverythingQuery.Data.RESPONSE_FIELDS[2], SearchForTagsReader)
      )
}
