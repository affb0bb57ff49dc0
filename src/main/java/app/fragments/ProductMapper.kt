/*
 * Builds a ProductFields from a ResponseReader. viewsStats is read as a list whose items are
 * mapped by ViewsStatFieldMapper.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ProductMapper : Function1<ResponseReader, ProductFields> {
    /**
     * typename, id and number are required through !!. title and the viewsStats list may be null.
     */
    private val invoke_ = { reader: ResponseReader ->
        ProductFields(
            typename = reader.readString(ProductFields.FIELDS[0])!!,
            id = reader.readCustomType<String>(ProductFields.FIELDS[1] as ResponseField.CustomTypeField)!!,
            number = reader.readInt(ProductFields.FIELDS[2])!!,
            title = reader.readString(ProductFields.FIELDS[3]),
            viewsStats = reader.readList(ProductFields.FIELDS[4], ViewsStatFieldMapper)
        )
    }
    override fun invoke(p1: ResponseReader): ProductFields {
        return invoke_(p1)
    }
}
