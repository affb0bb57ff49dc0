/*
 * Reads each list element as an object through FragmentsHolderReader and casts it to
 * FragmentsHolderQuery.FragmentsHolder, throwing ClassCastException on any other type.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ListItemReader : (ResponseReader.ListItemReader) -> FragmentsHolderQuery.FragmentsHolder {
    override fun invoke(reader: ResponseReader.ListItemReader): FragmentsHolderQuery.FragmentsHolder {
        return reader.readObject(FragmentsHolderReader) as FragmentsHolderQuery.FragmentsHolder
    }
}
