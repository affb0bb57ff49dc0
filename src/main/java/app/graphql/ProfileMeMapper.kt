/*
 * Maps ProfileQuery's me object in three reads: the typename, a list of tag objects built inline,
 * and the userFields fragment parsed by UserFields.invoke.
 */
package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads ProfileQuery's "me": its followed tags (null entries kept) and its userFields fragment.
 */
object ProfileMeMapper : (ResponseReader) -> ProfileQuery.Me {
    override fun invoke(reader: ResponseReader): ProfileQuery.Me {
        // fields[0] is the typename and fields[1] the tag list; the fragment is read through its
        // own array in Fragments.
        val fields = ProfileQuery.Me.responseFields
        // A tag's second string may be null, but the typename and the fragment use !! and throw
        // when absent.
        return ProfileQuery.Me(
            __typename = reader.readString(fields[0])!!,
            followingTags = reader.readList(fields[1]) { item ->
                item.readObject { tag ->
                    ProfileQuery.FollowingTag(
                        tag.readString(ProfileQuery.FollowingTag.responseFields[0])!!,
                        tag.readString(ProfileQuery.FollowingTag.responseFields[1])
                    )
                }
            },
            fragments = ProfileQuery.Me.Fragments(reader.readFragment(ProfileQuery.Me.Fragments.responseFields[0]) { UserFields(it) }!!)
        )
    }
}
