/*
 * Reads one list item as an object through DeleteGuideNodeMapper and casts the result to
 * FollowersQuery.Follow.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object MediaReader3 : Function1<ResponseReader.ListItemReader, FollowersQuery.Follow> {
  override fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Follow {
    return reader.readObject(DeleteGuideNodeMapper) as FollowersQuery.Follow
  }
}
