/*
 * Builds a HomeNavigationQuery.Item from the current object; a null __typename or HomeGuideItem
 * fragment (read with HomeGuideItemReader) makes the !! throw.
 */
package app.graphql

import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.internal.ResponseReader

internal val ComplexReader: ResponseReader.() -> Any?
  get() = {
    HomeNavigationQuery.Item(
        __typename = readString(HomeNavigationQuery.Item.RESPONSE_FIELDS[0])!!,

        fragments = HomeNavigationQuery.Item.Fragments(
            homeGuideItem = readFragment<HomeGuideItem>(HomeNavigationQuery.Item.Fragments.RESPONSE_FIELDS[0], HomeGuideItemReader)!!
        )
    )
  }
