package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * List-item adapter that reads each element with HomeTagsNamesNavigationMapper as a HomeNavigation.
 */
object HomeTagsNamesNavigationReader : (ResponseReader.ListItemReader) -> HomeTagsNamesQuery.HomeNavigation {
    override fun invoke(reader: ResponseReader.ListItemReader): HomeTagsNamesQuery.HomeNavigation {
        return reader.readObject(HomeTagsNamesNavigationMapper)
    }
}
