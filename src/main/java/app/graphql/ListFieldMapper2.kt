/*
 * Builds PublishedGuidesIdsQuery.Me from a response reader: a non-null __typename at FIELDS index
 * 0, and publishedGuides read as a list at index 1, with each element parsed by
 * PublishedGuidesItemReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ListFieldMapper2 : (ResponseReader) -> PublishedGuidesIdsQuery.Me {
    override fun invoke(reader: ResponseReader): PublishedGuidesIdsQuery.Me {
        return PublishedGuidesIdsQuery.Me(
            __typename = reader.readString(PublishedGuidesIdsQuery.Me.FIELDS[0])!!,
            publishedGuides = reader.readList(PublishedGuidesIdsQuery.Me.FIELDS[1], PublishedGuidesItemReader)
        )
    }
}
