package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

object SimpleUserFieldsMapper : (ResponseReader) -> SimpleUserFields{
    /**
     * Wraps invoke so it can be passed wherever a (ResponseReader) -> SimpleUserFields function is
     * expected.
     */
    override fun invoke(it: ResponseReader): SimpleUserFields {
        return SimpleUserFields(it)
    }
}
