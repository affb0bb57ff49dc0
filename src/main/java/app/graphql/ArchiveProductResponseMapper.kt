/*
 * Builds ArchiveProductMutation.Data from one Boolean read at RESPONSE_FIELDS index 0, so that
 * array's order decides what this mapper reads.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ArchiveProductResponseMapper : ResponseFieldMapper<ArchiveProductMutation.Data> {
  override fun map(responseReader: ResponseReader): ArchiveProductMutation.Data =
      ArchiveProductMutation.Data(
    archiveProduct = responseReader.readBoolean(ArchiveProductMutation.Data.RESPONSE_FIELDS[0])
  )
}
