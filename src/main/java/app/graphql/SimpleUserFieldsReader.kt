package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function-typed adapter so SimpleUserFields.invoke can be passed wherever a reader lambda
 * is expected.
 */
object SimpleUserFieldsReader : (ResponseReader) -> SimpleUserFields {
    override fun invoke(reader: ResponseReader): SimpleUserFields {
        return SimpleUserFields(reader)
    }

}
