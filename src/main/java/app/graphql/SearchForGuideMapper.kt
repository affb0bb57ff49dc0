/*
 * Builds SearchEverythingQuery.SearchForGuide from a ResponseReader, wrapping the required
 * __typename and the homeGuideItem fragment in its Fragments holder.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object SearchForGuideMapper : Function1<ResponseReader, SearchEverythingQuery.SearchForGuide> {
  override fun invoke(reader: ResponseReader): SearchEverythingQuery.SearchForGuide {
    // Index 0 of the outer RESPONSE_FIELDS gives __typename, while the fragment uses index 0 of
    // Fragments' own array.
    val __fields = SearchEverythingQuery.SearchForGuide.RESPONSE_FIELDS
    // homeGuideItem comes from HomeGuideItemFragmentReader using Fragments.RESPONSE_FIELDS[0]. If that
    // yields null, the !! throws NullPointerException.
    return SearchEverythingQuery.SearchForGuide(
      __typename = reader.readString(__fields[0])!!,
      fragments = SearchEverythingQuery.SearchForGuide.Fragments(
        homeGuideItem = reader.readFragment(SearchEverythingQuery.SearchForGuide.Fragments.RESPONSE_FIELDS[0],
            HomeGuideItemFragmentReader())!!
      )
    )
  }
}
