/*
 * Builds a FollowersQuery.Follower by taking the __typename string at field 0 and the fragment
 * read through SimpleUserFieldsMapper, wrapped in Fragments; a null in either makes its !! throw.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TagFieldMapper : (ResponseReader) -> FollowersQuery.Follower {
    override fun invoke(reader: ResponseReader): FollowersQuery.Follower {
        val follower =
            FollowersQuery.Follower(
                reader.readString(FollowersQuery.Follower.RESPONSE_FIELDS[0])!!,
                reader.readFragment(FollowersQuery.Follower.Fragments.RESPONSE_FIELDS[0]) {
                    SimpleUserFieldsMapper(it)
                }!!.let { FollowersQuery.Follower.Fragments(it) })
        return follower
    }
}
