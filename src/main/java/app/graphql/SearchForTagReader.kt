/*
 * Builds SearchTagsQuery.SearchForTag from a ResponseReader. A null __typename throws through !!,
 * while tag may be null and is stored as read.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

object SearchForTagReader : Lambda<SearchTagsQuery.SearchForTag>(1), Function1<ResponseReader, SearchTagsQuery.SearchForTag> {
  override fun invoke(reader: ResponseReader): SearchTagsQuery.SearchForTag {
    return SearchTagsQuery.SearchForTag(
      __typename = reader.readString(SearchTagsQuery.SearchForTag.RESPONSE_FIELDS.get(0))!!,
      tag = reader.readString(SearchTagsQuery.SearchForTag.RESPONSE_FIELDS.get(1))
    )
  }
}
