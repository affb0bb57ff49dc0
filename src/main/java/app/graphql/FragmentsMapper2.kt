/*
 * Maps one list item to an EntriesQuery Entry by passing EntryMapper to the reader's a call.
 */
package app.graphql

import app.graphql.EntriesQuery.Entry
import com.apollographql.apollo.api.internal.ResponseReader

object FragmentsMapper2 : (ResponseReader.ListItemReader) -> Entry? {

    override fun invoke(reader: ResponseReader.ListItemReader): Entry? {
        return reader.a(EntryMapper)
    }

}
