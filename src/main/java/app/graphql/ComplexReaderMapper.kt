/*
 * Reads one list element as an object through ComplexReader and casts it to
 * HomeTagGuidesQuery.HomeNavigationQueryItem; the cast throws if the result is null or another
 * type.
 */
package app.graphql

import app.graphql.HomeTagGuidesQuery
import app.graphql.ComplexReader
import com.apollographql.apollo.api.internal.ResponseReader

object ComplexReaderMapper : Function1<ResponseReader.ListItemReader, HomeTagGuidesQuery.HomeNavigationQueryItem> {
  override fun invoke(reader: ResponseReader.ListItemReader): HomeTagGuidesQuery.HomeNavigationQueryItem {
    return reader.readObject(ComplexReader) as
        HomeTagGuidesQuery.HomeNavigationQueryItem
  }
}
