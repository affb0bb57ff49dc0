/*
 * Builds FollowsQuery.Me from a response. The !! throws if __typename is null, and each follows
 * element goes to FollowItemReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ProductsReader : Function1<ResponseReader, FollowsQuery.Me> {
  override fun invoke(reader: ResponseReader): FollowsQuery.Me {
    return FollowsQuery.Me(
      __typename = reader.readString(FollowsQuery.Me.RESPONSE_FIELDS[0])!!,
      follows = reader.readList(FollowsQuery.Me.RESPONSE_FIELDS[1], FollowItemReader)
    )
  }
}
