package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

object FollowMapper : Function1<ResponseReader, FollowMutation.Follow> {
  override fun invoke(reader: ResponseReader): FollowMutation.Follow {
    val __fields = FollowMutation.Follow.responseFields
    // userFields is read through UserFields' reader and must be non-null, or the !! throws.
    return FollowMutation.Follow(
      __typename = reader.readString(__fields[0])!!,
      fragments = FollowMutation.Follow.Fragments(
        userFields = reader.readFragment(FollowMutation.Follow.Fragments.responseFields[0]) { UserFields(it) }!!
      )
    )
  }
}
