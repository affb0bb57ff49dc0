package app.graphql

import b.e.a.i.w.p

internal object GuideCardReader : Function1<p, GuideCard> {
  override fun invoke(responseReader: p): GuideCard {
    // `!!` throws if `__typename` is absent. A response without it fails the whole card.
    val __typename = responseReader.g(GuideCard.RESPONSE_FIELDS[0])!!
    // The fragment is required too. A null from `CardFragmentMapper` throws instead of giving a
    // partial card.
    val viewsStat = responseReader.a(GuideCard.Fragments.RESPONSE_FIELDS[0], CardFragmentMapper)!!
    val fragments = GuideCard.Fragments(
      viewsStat = viewsStat
    )
    return GuideCard(
      __typename = __typename,
      fragments = fragments
    )
  }
}
