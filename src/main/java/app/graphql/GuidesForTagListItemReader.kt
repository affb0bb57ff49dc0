package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a list item as a [GuidesForTagQuery.GuidesForTag] instance.
 */
internal object GuidesForTagListItemReader : (ResponseReader.ListItemReader) -> GuidesForTagQuery.GuidesForTag {
  /**
   * Hands each list item's object to GuidesForTagMapper.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): GuidesForTagQuery.GuidesForTag = reader.readObject { GuidesForTagMapper(it) }
}
