/*
 * Reads an IdFields object from the response. A null __typename throws, while a null id is kept.
 */
package app.graphql

import app.graphql.IdFieldsQuery.IdFields
import com.apollographql.apollo.api.internal.ResponseReader

object IdFieldsMapper : (ResponseReader) -> IdFields {

    override fun invoke(it: ResponseReader): IdFields {
        return IdFields(
                __typename = it.readString(IdFields.FIELDS[0])!!,
                id = it.readString(IdFields.FIELDS[1])
        )
    }
}
