/*
 * Reads one list element as a String, so it can serve as a readList item function.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object StringValueReader : Function1<ResponseReader.ListItemReader, String> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
}
