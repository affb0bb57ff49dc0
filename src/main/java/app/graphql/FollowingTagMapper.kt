/*
 * Reads one list item of a following-tags response as an object through FollowingTagReader and
 * returns the resulting FollowingTag.
 */
package app.graphql

import app.graphql.FollowingTagsQuery.FollowingTag
import com.apollographql.apollo.api.internal.ResponseReader

object FollowingTagMapper : (ResponseReader.ListItemReader) -> FollowingTag? {

    override fun invoke(reader: ResponseReader.ListItemReader): FollowingTag? {
        return reader.readObject(FollowingTagReader)
    }
}
