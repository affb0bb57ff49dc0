/*
 * Builds a LinkData from the required __typename and from a ViewsStatFragments whose viewsFields
 * comes from reader.a with LinkEdgeReader, asserted non-null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.graphql.LinkOperation.LinkData

object LinkReader : (ResponseReader) -> LinkData {
    override fun invoke(reader: ResponseReader): LinkData {
        return LinkData(
            __typename = reader.readString(LinkData.RESPONSE_FIELDS[0])!!,
            fragments = LinkData.ViewsStatFragments(
                viewsFields = reader.a(LinkData.ViewsStatFragments.RESPONSE_FIELDS[0], LinkEdgeReader)!!
            )
        )
    }
}
