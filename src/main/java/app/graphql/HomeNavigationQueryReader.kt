/*
 * Reads one list element as a nested object, with L1TagReader filling in its fields, and returns
 * the resulting tag.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object HomeNavigationQueryReader : Function1<ResponseReader.ListItemReader, TagQuery.L1Tag> {
  override fun invoke(reader: ResponseReader.ListItemReader): TagQuery.L1Tag {
    return reader.readObject(L1TagReader)
  }
}
