/*
 * Reads a NamedFields object from the response. A null __typename throws, while a null name is
 * kept.
 */
package app.graphql

import app.graphql.NamedFieldsQuery.NamedFields
import com.apollographql.apollo.api.internal.ResponseReader

object NamedFieldsMapper : (ResponseReader) -> NamedFields {

    override fun invoke(it: ResponseReader): NamedFields {
        return NamedFields(
                __typename = it.readString(NamedFields.FIELDS[0])!!,
                name = it.readString(NamedFields.FIELDS[1])
        )
    }
}
