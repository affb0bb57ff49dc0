package app.graphql

import app.graphql.EntriesQuery.Entry
import b.e.a.i.w.p

object FragmentsMapper2 : (p.a) -> Entry? {

    /**
     * Delegates to EntryMapper, and the result type allows null.
     */
    override fun invoke(reader: p.a): Entry? {
        return reader.a(EntryMapper)
    }

}
