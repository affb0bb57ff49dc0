package app.graphql

import b.e.a.i.w.p

internal object ProductInstanceReader : Function1<p, ProductInstance> {
  override fun invoke(responseReader: p): ProductInstance {
    // `!!` throws when `__typename` is missing, so a malformed item stops parsing.
    val __typename = responseReader.g(ProductInstance.RESPONSE_FIELDS[0])!!
    // The fragment is mandatory. A null from `ProductInstanceFragmentMapper` throws rather than
    // building an instance without fragments.
    val likesStat = responseReader.a(ProductInstance.Fragments.RESPONSE_FIELDS[0], ProductInstanceFragmentMapper)!!
    val fragments = ProductInstance.Fragments(
      likesStat = likesStat
    )
    return ProductInstance(
      __typename = __typename,
      fragments = fragments
    )
  }
}
