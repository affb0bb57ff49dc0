/*
 * Builds an AuthorData by reading six fields in the order of AuthorData.RESPONSE_FIELDS. The first
 * five are asserted non-null, so a missing value throws, while id may be null.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.graphql.AuthorOperation.AuthorData

object AuthorReader : (ResponseReader) -> AuthorData {
    override fun invoke(reader: ResponseReader): AuthorData {
        // Index 1 is cast to CustomTypeField before the custom-scalar read, so any other field
        // type there throws ClassCastException.
        return AuthorData(
            image = reader.readString(AuthorData.RESPONSE_FIELDS[0])!!,
            publishedOn = reader.readCustomType<String>(AuthorData.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            displayPublishedOn = reader.readString(AuthorData.RESPONSE_FIELDS[2])!!,
            title = reader.readString(AuthorData.RESPONSE_FIELDS[3])!!,
            owner = reader.readString(AuthorData.RESPONSE_FIELDS[4])!!,
            id = reader.readString(AuthorData.RESPONSE_FIELDS[5])
        )
    }
}
