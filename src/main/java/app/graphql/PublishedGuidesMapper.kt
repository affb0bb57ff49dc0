package app.graphql

import b.e.a.i.w.n
import b.e.a.i.w.p

class PublishedGuidesMapper : n<PublishedGuidesQuery.Data> {
  /**
   * Reads only the `me` field. A null `me` gives `Data` with a null `me`.
   */
  override fun a(responseReader: p): PublishedGuidesQuery.Data {
    val me = responseReader.c(PublishedGuidesQuery.Data.RESPONSE_FIELDS[0], MeMapper)
    return PublishedGuidesQuery.Data(
      me = me
    )
  }
}
