package app.graphql

import app.fragments.UserFields
import b.e.a.i.w.p

internal object SimpleUserReader : Function1<p, UserFields> {
  /**
   * Adapter so `UserFields` parsing can be passed where a `Function1` is expected.
   */
  override fun invoke(responseReader: p): UserFields = UserFields.fromResponse(responseReader)
}
