/*
 * Reads one list item as an object through ProductImageReader and casts it to
 * SearchForProductImage, so a result of another type throws.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object SearchForProductImageReader : Function1<ResponseReader.ListItemReader, SearchProductPhotosQuery.SearchForProductImage> {
  override fun invoke(accessor: ResponseReader.ListItemReader): SearchProductPhotosQuery.SearchForProductImage =
      accessor.readObject(ProductImageReader) as SearchProductPhotosQuery.SearchForProductImage}
