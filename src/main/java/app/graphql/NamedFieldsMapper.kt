package app.graphql

import app.graphql.NamedFieldsQuery.NamedFields
import b.e.a.i.w.p

object NamedFieldsMapper : (p) -> NamedFields {

    /**
     * A null __typename throws NullPointerException, while a null name is kept.
     */
    override fun invoke(it: p): NamedFields {
        return NamedFields(
                __typename = it.g(NamedFields.FIELDS[0])!!,
                name = it.g(NamedFields.FIELDS[1])
        )
    }
}
