/*
 * Builds HomeTagsNamesQuery.HomeNavigation from a response reader; __typename at index 0 must be
 * non-null or !! throws, while page at index 1 may be null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object HomeTagsNamesNavigationMapper : (ResponseReader) -> HomeTagsNamesQuery.HomeNavigation {
    override fun invoke(reader: ResponseReader): HomeTagsNamesQuery.HomeNavigation {
        return HomeTagsNamesQuery.HomeNavigation(
            __typename = reader.readString(HomeTagsNamesQuery.HomeNavigation.RESPONSE_FIELDS[0])!!,
            page = reader.readString(HomeTagsNamesQuery.HomeNavigation.RESPONSE_FIELDS[1])
        )
    }
}
