package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object PersonGuidesForTagListItemReader : (ResponseReader.ListItemReader) -> PersonGuidesForTagQuery.PersonGuidesForTag {
  /**
   * Every list item must be an object, which PersonGuidesForTagReader then reads.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): PersonGuidesForTagQuery.PersonGuidesForTag =
      reader.readObject(app.graphql.PersonGuidesForTagReader::invoke)
}
