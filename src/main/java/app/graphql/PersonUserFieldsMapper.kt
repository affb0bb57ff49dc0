package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the userFields fragment of PersonQuery's person.
 */
object PersonUserFieldsMapper : (ResponseReader) -> UserFields {
    override fun invoke(reader: ResponseReader): UserFields = UserFields(reader)
}
