/*
 * Turns one list item into a FeaturedCreatorsForTagQuery.FeaturedCreator2 by reading it as an
 * object and delegating its fields to CardReader2.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object NestedObjectReader : Function1<ResponseReader.ListItemReader,
    FeaturedCreatorsForTagQuery.FeaturedCreator2?> {

  override fun invoke(reader: ResponseReader.ListItemReader):
      FeaturedCreatorsForTagQuery.FeaturedCreator2? = reader.readObject(CardReader2)
}
