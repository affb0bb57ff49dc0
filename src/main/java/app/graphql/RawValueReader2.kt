/*
 * Reads one list item by returning the result of the reader's b call.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object RawValueReader2 : (ResponseReader.ListItemReader) -> Any? {

    override fun invoke(reader: ResponseReader.ListItemReader): Any? {
        return reader.b()
    }
}
