/*
 * Reads one follower entry of PersonQuery from a list item and hands its fragment to
 * SimpleUserFields.
 */
package app.graphql

import app.fragments.SimpleUserFields
import app.graphql.PersonQuery.FollowedBy
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one follower of PersonQuery's person with its simpleUserFields.
 */
object FollowedByMapper : (ResponseReader.ListItemReader) -> FollowedBy {
    /**
     * Both __typename and the simpleUserFields fragment are required, and a null for either throws
     * at the !!.
     */
    override fun invoke(item: ResponseReader.ListItemReader): FollowedBy = item.readObject { reader ->
        FollowedBy(
            __typename = reader.readString(FollowedBy.FIELDS[0])!!,
            fragments = FollowedBy.Fragments(reader.readFragment(FollowedBy.Fragments.FIELDS[0]) { SimpleUserFields(it) }!!)
        )
    }
}
