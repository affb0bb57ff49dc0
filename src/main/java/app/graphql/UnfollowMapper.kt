package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the unfollow result: its __typename and its userFields fragment, which must be present.
 */
object UnfollowMapper : (ResponseReader) -> UnfollowMutation.Unfollow {
    override fun invoke(reader: ResponseReader): UnfollowMutation.Unfollow = UnfollowMutation.Unfollow(
        __typename = reader.readString(UnfollowMutation.Unfollow.RESPONSE_FIELDS[0])!!,
        fragments = UnfollowMutation.Unfollow.Fragments(
            reader.readFragment(UnfollowMutation.Unfollow.Fragments.RESPONSE_FIELDS[0]) { UserFields(it) }!!
        )
    )
}
