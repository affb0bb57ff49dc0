package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ProductQueryFinishedProductMediumReader : Function1<ResponseReader, ProductQuery.FinishedProductMedium> {
  override fun invoke(responseReader: ResponseReader): ProductQuery.FinishedProductMedium {
    // __typename is required by the schema, so !! throws if it is missing; the key may be null.
    val __typename = responseReader.readString(ProductQuery.FinishedProductMedium.FIELDS[0])!!
    val id = responseReader.readString(ProductQuery.FinishedProductMedium.FIELDS[1])
    return ProductQuery.FinishedProductMedium(
      __typename = __typename,
      key = id
    )
  }
}
