package app.graphql

import b.e.a.i.w.p
import kotlin.jvm.internal.Lambda

object SearchForTagReader : Lambda<SearchTagsQuery.SearchForTag>(1), Function1<p, SearchTagsQuery.SearchForTag> {
  override fun invoke(reader: p): SearchTagsQuery.SearchForTag {
    // __typename is required and `!!` throws when it is absent; tag may be null.
    return SearchTagsQuery.SearchForTag(
      __typename = reader.g(SearchTagsQuery.SearchForTag.RESPONSE_FIELDS.get(0))!!,
      tag = reader.g(SearchTagsQuery.SearchForTag.RESPONSE_FIELDS.get(1))
    )
  }
}
