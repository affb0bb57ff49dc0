package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one searchForProductImages item for SearchForProductImageReader: __typename is required,
 * key may be null.
 */
internal object ProductImageReader : (ResponseReader) -> SearchProductPhotosQuery.SearchForProductImage {
  override fun invoke(reader: ResponseReader) = SearchProductPhotosQuery.SearchForProductImage(
    __typename = reader.readString(SearchProductPhotosQuery.SearchForProductImage.FIELDS[0])!!,
    key = reader.readString(SearchProductPhotosQuery.SearchForProductImage.FIELDS[1])
  )
}
