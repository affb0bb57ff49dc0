/*
 * Reads a LinkedGuide from the first three positions of its responseFields: __typename, then the
 * id custom type cast to String, then a third required string. Any null among them throws.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ProductEntryReader : (ResponseReader) -> LinkedGuide {
    override fun invoke(reader: ResponseReader): LinkedGuide {
        val __typename = reader.readString(LinkedGuide.responseFields[0])!!
        val id = reader.readCustomType(LinkedGuide.responseFields[1] as ResponseField.CustomTypeField)!! as String
        return LinkedGuide(__typename, id, reader.readString(LinkedGuide.responseFields[2])!!)
    }
}
