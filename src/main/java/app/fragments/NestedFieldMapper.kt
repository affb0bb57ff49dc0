/*
 * Builds a NestedFieldData from a response reader: a required string, then a required
 * NestedFragment wrapped in NestedFieldHolder. A null from either read throws.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object NestedFieldMapper : (ResponseReader) -> NestedFieldData {

    override operator fun invoke(reader: ResponseReader): NestedFieldData = NestedFieldData(
        reader.readString(NestedFieldData.FIELDS[0])!!,
        NestedFieldData.NestedFieldHolder(
            reader.readFragment<NestedFragment>(NestedFieldData.NestedFieldHolder.FIELDS[0]) {
                NestedFragment(it)
            }!!
        )
    )
}
