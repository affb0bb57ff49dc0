/*
 * Reads one list item as an object through EntityMapper and casts the result to
 * HomeTagsQuery.HomeNavigation, so any other result type makes the cast throw.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object QueryResultMapper : (ResponseReader.ListItemReader) -> HomeTagsQuery.HomeNavigation {
    override fun invoke(reader: ResponseReader.ListItemReader): HomeTagsQuery.HomeNavigation = reader.readObject(
        EntityMapper) as HomeTagsQuery.HomeNavigation
}
