/*
 * Reads one list item as a nested object and builds a PersonQuery.FeaturedProduct from it through
 * FeaturedProductReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object WrappedObjectReader : Function1<ResponseReader.ListItemReader, PersonQuery.FeaturedProduct?> {
  override fun invoke(listItemReader: ResponseReader.ListItemReader): PersonQuery.FeaturedProduct? =
  listItemReader.readObject<PersonQuery.FeaturedProduct> { reader ->
    FeaturedProductReader.invoke(reader)
  }
}
