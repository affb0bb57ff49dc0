/*
 * Maps a reader to FollowersQuery.FollowedBy by reading a required __typename and then
 * SimpleUserFields through SimpleUserFieldsReader. A null for either one throws a
 * NullPointerException.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object LikesStatMapper : (ResponseReader) -> FollowersQuery.FollowedBy {
  override fun invoke(reader: ResponseReader): FollowersQuery.FollowedBy {
    val field = reader.readString(FollowersQuery.FollowedBy.RESPONSE_FIELDS[0])!!
    // The fragment is read from the same object as __typename.
    val simpleUserFields = reader.readFragment(
        FollowersQuery.FollowedBy.FollowedByFragments.RESPONSE_FIELDS[0]) {
          app.graphql.SimpleUserFieldsReader.invoke(it)
        }!!
    // The fragment is wrapped in FollowedByFragments.
    return FollowersQuery.FollowedBy(field,
        FollowersQuery.FollowedBy.FollowedByFragments(
          simpleUserFields = simpleUserFields
        ))
  }
}
