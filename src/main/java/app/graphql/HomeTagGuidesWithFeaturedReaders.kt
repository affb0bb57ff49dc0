/*
 * Two list-item readers for HomeTagGuidesWithFeaturedQuery that share one shape. Each opens the
 * item as an object, reads __typename from its type's FIELDS, then builds the homeGuideItem
 * fragment from the same reader.
 */
package app.graphql

import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.internal.ResponseReader

/** Reads one homeNavigationQuery entry of HomeTagGuidesWithFeaturedQuery through the homeGuideItem fragment. */
object HomeNavigationQueryListItemReader : (ResponseReader.ListItemReader) -> HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery {
  /**
   * HomeGuideItem.fromResponse gets the whole item reader rather than a readFragment call, so the
   * fragment's fields are read straight from the entry object. A null __typename throws
   * NullPointerException.
   */
  override fun invoke(item: ResponseReader.ListItemReader): HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery =
      item.readObject { reader ->
        HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery(
            reader.readString(HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery.FIELDS[0])!!,
            HomeTagGuidesWithFeaturedQuery.HomeNavigationQuery.Fragments(HomeGuideItem.fromResponse(reader)))
      }
}

/** Reads one newAndFeatured entry of HomeTagGuidesWithFeaturedQuery through the homeGuideItem fragment. */
object NewAndFeaturedListItemReader : (ResponseReader.ListItemReader) -> HomeTagGuidesWithFeaturedQuery.NewAndFeatured {
  /**
   * Same steps as HomeNavigationQueryListItemReader, only with NewAndFeatured's FIELDS and types.
   */
  override fun invoke(item: ResponseReader.ListItemReader): HomeTagGuidesWithFeaturedQuery.NewAndFeatured =
      item.readObject { reader ->
        HomeTagGuidesWithFeaturedQuery.NewAndFeatured(
            reader.readString(HomeTagGuidesWithFeaturedQuery.NewAndFeatured.FIELDS[0])!!,
            HomeTagGuidesWithFeaturedQuery.NewAndFeatured.Fragments(HomeGuideItem.fromResponse(reader)))
      }
}
