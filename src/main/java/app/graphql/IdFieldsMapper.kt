package app.graphql

import app.graphql.IdFieldsQuery.IdFields
import b.e.a.i.w.p

object IdFieldsMapper : (p) -> IdFields {

    /**
     * A null __typename throws NullPointerException, while a null id is kept.
     */
    override fun invoke(it: p): IdFields {
        return IdFields(
                __typename = it.g(IdFields.FIELDS[0])!!,
                id = it.g(IdFields.FIELDS[1])
        )
    }
}
