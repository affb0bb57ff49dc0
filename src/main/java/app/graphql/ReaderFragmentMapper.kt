/*
 * Maps one list item to MediaKeyQuery.MediaKey by passing MediaKeyMapper to the item reader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ReaderFragmentMapper : Function1<ResponseReader.ListItemReader, MediaKeyQuery.MediaKey> {
  override fun invoke(reader: ResponseReader.ListItemReader): MediaKeyQuery.MediaKey =
      reader.a(MediaKeyMapper)
}
