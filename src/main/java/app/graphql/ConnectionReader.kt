/*
 * Reads one list item as an object through NestedRecordReader; it may return null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ConnectionReader : (ResponseReader.ListItemReader) -> ConnectionData.CpRecord? {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(NestedRecordReader)
}
