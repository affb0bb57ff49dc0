/*
 * Passes the reader straight to SimpleUserFields.invoke and returns its result unchanged, acting
 * as a mapper.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object SimpleUserFieldsMapper : (ResponseReader) -> SimpleUserFields {
    override fun invoke(reader: ResponseReader): SimpleUserFields {
        return SimpleUserFields.invoke(reader)
    }
}
