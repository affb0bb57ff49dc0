/*
 * Builds ThemeInput.Fragments from a response reader: a non-null __typename, an id read as a
 * String custom scalar, a non-null name, and usesFonts parsed as a list by ProductListReader. If
 * index 1 is not a CustomTypeField, the cast throws.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductInstanceMapper : (ResponseReader) -> ThemeInput.Fragments {
    override fun invoke(reader: ResponseReader): ThemeInput.Fragments {
        return ThemeInput.Fragments(
            __typename = reader.readString(ThemeInput.Fragments.RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(ThemeInput.Fragments.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(ThemeInput.Fragments.RESPONSE_FIELDS[2])!!,
            usesFonts = reader.readList(ThemeInput.Fragments.RESPONSE_FIELDS[3], ProductListReader)
        )
    }
}
