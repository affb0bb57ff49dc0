/*
 * Builds a TripleFieldData by reading three required fields in FIELDS order: a string, a custom
 * scalar decoded as String, then another string.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object TripleFieldMapper : (ResponseReader) -> TripleFieldData {

    override operator fun invoke(reader: ResponseReader): TripleFieldData = TripleFieldData(
        reader.readString(TripleFieldData.FIELDS[0])!!,
        reader.readCustomType<String>(TripleFieldData.FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(TripleFieldData.FIELDS[2])!!
    )
}
