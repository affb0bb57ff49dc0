package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PublishedGuidesMapper : ResponseFieldMapper<PublishedGuidesQuery.Data> {
  /**
   * Reads only the `me` field. A null `me` gives `Data` with a null `me`.
   */
  override fun map(responseReader: ResponseReader): PublishedGuidesQuery.Data {
    val me = responseReader.readObject(PublishedGuidesQuery.Data.RESPONSE_FIELDS[0], MeMapper)
    return PublishedGuidesQuery.Data(
      me = me
    )
  }
}
