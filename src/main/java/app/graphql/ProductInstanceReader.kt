/*
 * Builds a ProductInstance from one response object. It reads the required __typename string
 * first, then the first fragment field through ProductInstanceFragmentMapper, and wraps that
 * result in Fragments as likesStat.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductInstanceReader : Function1<ResponseReader, ProductInstance> {
  override fun invoke(responseReader: ResponseReader): ProductInstance {
    // Both reads end in !!, so a missing typename or fragment throws NullPointerException instead
    // of returning a partial instance.
    val __typename = responseReader.readString(ProductInstance.RESPONSE_FIELDS[0])!!
    val likesStat = responseReader.readFragment(ProductInstance.Fragments.RESPONSE_FIELDS[0], ProductInstanceFragmentMapper)!!
    val fragments = ProductInstance.Fragments(
      likesStat = likesStat
    )
    return ProductInstance(
      __typename = __typename,
      fragments = fragments
    )
  }
}
