package app.graphql

import app.fragments.SimpleUserFields

/**
 * Passes the reader unchanged to SimpleUserFields.invoke, which does all the parsing.
 */
object GuideMapper : Function1<b.e.a.i.w.p, SimpleUserFields> {
    override fun invoke(reader: b.e.a.i.w.p): SimpleUserFields {
        return SimpleUserFields(reader)
    }
}
