package app.graphql

import app.fragments.ViewsStatFields
import b.e.a.i.w.p

internal object MediaReader2 : Function1<p, ViewsStatFields> {
  /**
   * Adapter so `ViewsStatFields` parsing can be passed where a `Function1` is expected.
   */
  override fun invoke(responseReader: p): ViewsStatFields = ViewsStatFields.fromResponse(responseReader)
}
