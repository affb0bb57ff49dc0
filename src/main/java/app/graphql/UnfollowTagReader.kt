/*
 * Reads one list item as an object through UnfollowTagFieldReader and casts it to
 * UnfollowTagMutation.UnfollowTag.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object UnfollowTagReader : Function1<ResponseReader.ListItemReader, UnfollowTagMutation.UnfollowTag> {
  override fun invoke(accessor: ResponseReader.ListItemReader): UnfollowTagMutation.UnfollowTag =
      accessor.readObject(UnfollowTagFieldReader) as UnfollowTagMutation.UnfollowTag}
