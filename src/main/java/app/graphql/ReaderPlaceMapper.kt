/*
 * Maps one list item to HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery by passing
 * ResponseDataMapper to the list item reader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ReaderPlaceMapper:
		Function1<ResponseReader.ListItemReader, HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery> {
  override fun invoke(reader: ResponseReader.ListItemReader):
			app.graphql.HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery =
      reader.a(ResponseDataMapper)
}
