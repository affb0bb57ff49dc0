/*
 * Reads one list element as a nested object, handing its fields to WrapperDataReader to build
 * WrapperData.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object WrapperReader2 : Function1<ResponseReader.ListItemReader, WrapperData> {
  override fun invoke(reader: ResponseReader.ListItemReader): WrapperData {
    return reader.readObject(WrapperDataReader)
  }
}
