package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ProductMapper : Function1<ResponseReader, FollowMutation.Follow> {
  override fun invoke(reader: ResponseReader): FollowMutation.Follow {
    val __fields = FollowMutation.Follow.RESPONSE_FIELDS
    // userFields is read through FragmentReader and must be non-null, or the !! throws.
    return FollowMutation.Follow(
      __typename = reader.g(__fields[0])!!,
      fragments = FollowMutation.Follow.Fragments(
        userFields = reader.a(FollowMutation.Follow.Fragments.RESPONSE_FIELDS[0], FragmentReader)!!
      )
    )
  }
}
