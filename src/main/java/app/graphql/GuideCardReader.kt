/*
 * Builds a GuideCard from one response object. It reads the required __typename string first, then
 * the first fragment field through CardFragmentMapper, and stores that result as viewsStat.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GuideCardReader : Function1<ResponseReader, GuideCard> {
  override fun invoke(responseReader: ResponseReader): GuideCard {
    // Both reads use !!, so a null value throws NullPointerException rather than yielding a
    // partial card.
    val __typename = responseReader.readString(GuideCard.RESPONSE_FIELDS[0])!!
    val viewsStat = responseReader.readFragment(GuideCard.Fragments.RESPONSE_FIELDS[0], CardFragmentMapper)!!
    val fragments = GuideCard.Fragments(
      viewsStat = viewsStat
    )
    return GuideCard(
      __typename = __typename,
      fragments = fragments
    )
  }
}
