/*
 * Reads one list element through ResultReader4 and casts it to MeQuery.Me; other types throw
 * ClassCastException.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ResultMapper : (ResponseReader.ListItemReader) -> MeQuery.Me {
    override fun invoke(reader: ResponseReader.ListItemReader): MeQuery.Me {
        return reader.readObject(ResultReader4) as MeQuery.Me
    }
}
