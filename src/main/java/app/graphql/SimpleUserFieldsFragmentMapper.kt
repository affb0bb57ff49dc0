package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads nothing itself; parsing is delegated to SimpleUserFields.invoke.
 */
object SimpleUserFieldsFragmentMapper : (ResponseReader) -> SimpleUserFields {
    override fun invoke(reader: ResponseReader): SimpleUserFields {
        return SimpleUserFields(reader)
    }
}
