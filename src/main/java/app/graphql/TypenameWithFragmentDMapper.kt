/*
 * Builds a FeaturedCreatorsForTagQuery.PublishedGuide from one response object. It reads the
 * required __typename, then reads the fragment through FragmentsMapper and casts it to GuideMedia
 * for GuideFragments. A missing fragment throws NullPointerException.
 */
package app.graphql

import app.graphql.FragmentsMapper
import app.fragments.GuideMedia
import com.apollographql.apollo.api.internal.ResponseReader

object TypenameWithFragmentDMapper : Function1<ResponseReader, FeaturedCreatorsForTagQuery.PublishedGuide> {
  override fun invoke(reader: ResponseReader): FeaturedCreatorsForTagQuery.PublishedGuide {
    return FeaturedCreatorsForTagQuery.PublishedGuide(reader.readString(FeaturedCreatorsForTagQuery.PublishedGuide.RESPONSE_FIELDS[0])!!,
        FeaturedCreatorsForTagQuery.PublishedGuide.GuideFragments(
            reader.readFragment(FeaturedCreatorsForTagQuery.PublishedGuide.GuideFragments.RESPONSE_FIELDS[0],
                FragmentsMapper)!! as GuideMedia))
  }
}
