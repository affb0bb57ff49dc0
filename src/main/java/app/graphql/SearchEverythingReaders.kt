/*
 * Holds two list-item readers for SearchEverythingQuery. Each opens the item as an object and
 * builds its type from RESPONSE_FIELDS by position, so either fits wherever a (ListItemReader) ->
 * T function is expected.
 */
package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

/** Reads one searchForPeople entry of SearchEverythingQuery through the simpleUserFields fragment. */
object SearchForPeopleReader : (ResponseReader.ListItemReader) -> SearchEverythingQuery.SearchForPeople {
  /**
   * The typename and the simpleUserFields fragment are both forced with !!, so an entry missing
   * either throws instead of yielding a partial person.
   */
  override fun invoke(item: ResponseReader.ListItemReader): SearchEverythingQuery.SearchForPeople =
      item.readObject { reader ->
        SearchEverythingQuery.SearchForPeople(
            reader.readString(SearchEverythingQuery.SearchForPeople.RESPONSE_FIELDS[0])!!,
            SearchEverythingQuery.SearchForPeople.Fragments(
                reader.readFragment(SearchEverythingQuery.SearchForPeople.Fragments.RESPONSE_FIELDS[0]) { SimpleUserFields(it) }!!))
      }
}

/** Reads one searchForTags entry of SearchEverythingQuery. */
object SearchForTagsReader : (ResponseReader.ListItemReader) -> SearchEverythingQuery.SearchForTag {
  /**
   * Only the typename is required; the second string field may be null.
   */
  override fun invoke(item: ResponseReader.ListItemReader): SearchEverythingQuery.SearchForTag =
      item.readObject { reader ->
        SearchEverythingQuery.SearchForTag(
            reader.readString(SearchEverythingQuery.SearchForTag.RESPONSE_FIELDS[0])!!,
            reader.readString(SearchEverythingQuery.SearchForTag.RESPONSE_FIELDS[1]))
      }
}
