/*
 * Builds one HomeNavigationQuery.Item from a reader and serves as a reader callback.
 */
package app.graphql

import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.internal.ResponseReader

// Reads an item's __typename and its required HomeGuideItem fragment.
object ResponseDataMapper : (ResponseReader) -> HomeNavigationQuery.Item {
    override fun invoke(reader: ResponseReader): HomeNavigationQuery.Item {

        // The !! throws NullPointerException when __typename is absent.
        val typename = reader.readString(HomeNavigationQuery.Item.responseFields[0])!!
        // The fragment is read through UserFieldsReader and cast to HomeGuideItem. A null result
        // throws at the !!, and any other type throws ClassCastException.
        val homeGuideItem = reader.readFragment(HomeNavigationQuery.Item.Fragments.responseFields[0], UserFieldsReader)!! as HomeGuideItem
        val fragments = HomeNavigationQuery.Item.Fragments(homeGuideItem)
        return HomeNavigationQuery.Item(typename, fragments)
    }
}
