/*
 * Builds one GetGuideV2.Card from a response reader by reading __typename, then the publishedGuide
 * fragment through PublishedGuideFragmentMapper; a null from either read throws
 * NullPointerException at the !! operator.
 */
package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

// Reads a card's __typename and its publishedGuide fragment.
object GuideCardMapper3 : Function1<ResponseReader, GetGuideV2.Card> {
  override fun invoke(reader: ResponseReader): GetGuideV2.Card {
    val __typename = reader.readString(GetGuideV2.Card.RESPONSE_FIELDS[0])!!

    val publishedGuide = reader.readFragment<PublishedGuide>(
        GetGuideV2.Card.Fragments.RESPONSE_FIELDS[0], PublishedGuideFragmentMapper)!!
    val fragments = GetGuideV2.Card.Fragments(publishedGuide)

    return GetGuideV2.Card(__typename, fragments)
  }
}
