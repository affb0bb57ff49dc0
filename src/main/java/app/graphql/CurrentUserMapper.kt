/*
 * Turns a list-item reader into a PersonQuery.FollowedBy by reading one object per list element
 * with ResultReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CurrentUserMapper : (ResponseReader.ListItemReader) -> PersonQuery.FollowedBy {

    override operator fun invoke(reader: ResponseReader.ListItemReader): PersonQuery.FollowedBy {
        return reader.readObject(ResultReader)
    }
}
