package app.graphql

import b.e.a.i.w.p

object RawValueReader2 : (p.a) -> Any? {

    /**
     * Returns the reader's value as is, with no type conversion.
     */
    override fun invoke(reader: p.a): Any? {
        return reader.b()
    }
}
