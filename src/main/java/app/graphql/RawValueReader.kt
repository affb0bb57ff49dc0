/*
 * Reads one list item as a string and returns it as an untyped value.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object RawValueReader : Function1<ResponseReader.ListItemReader, Any?> {
  override fun invoke(listItemReader: ResponseReader.ListItemReader): Any? = listItemReader.readString()
}
