package app.graphql

import app.fragments.SimpleUserFields
import b.e.a.i.w.p

object SimpleUserFieldsMapper : (p) -> SimpleUserFields{
    /**
     * Wraps fromResponse so it can be passed wherever a (p) -> SimpleUserFields function is
     * expected.
     */
    override fun invoke(it: p): SimpleUserFields {
        return SimpleUserFields.fromResponse(it)
    }
}
