package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * List-item adapter that reads each element with PairFieldsMapper as a HomeNavigation.
 */
object GuideResultMapper : (ResponseReader.ListItemReader) -> HomeTagsNamesQuery.HomeNavigation {
    override fun invoke(reader: ResponseReader.ListItemReader): HomeTagsNamesQuery.HomeNavigation {
        return reader.readObject(PairFieldsMapper) as HomeTagsNamesQuery.HomeNavigation
    }
}
