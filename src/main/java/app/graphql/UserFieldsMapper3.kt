package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Adapts UserFields.invoke to a function type usable as a reader callback.
 */
internal object UserFieldsMapper3 : (ResponseReader) -> UserFields {
    override fun invoke(reader: ResponseReader): UserFields =
        UserFields(reader)
}
