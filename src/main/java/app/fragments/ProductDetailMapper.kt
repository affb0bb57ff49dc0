/*
 * Builds a ProductDetailFields from a ResponseReader. Scalars are read directly, while the nested
 * objects and the steps list go to their own mappers, each reading from the reader passed to it.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ProductDetailMapper : Function1<ResponseReader, ProductDetailFields> {
    /**
     * Of the delegated reads, only nested is forced with !!, so triple, steps and place may be
     * null. title may also be null, while id, number, description and quantity throw if absent.
     */
    private val invoke_ = { reader: ResponseReader ->
        ProductDetailFields(
            typename = reader.readString(ProductDetailFields.FIELDS[0])!!,
            id = reader.readCustomType<String>(ProductDetailFields.FIELDS[1] as ResponseField.CustomTypeField)!!,
            number = reader.readInt(ProductDetailFields.FIELDS[2])!!,
            title = reader.readString(ProductDetailFields.FIELDS[3]),
            description = reader.readString(ProductDetailFields.FIELDS[4])!!,
            quantity = reader.readInt(ProductDetailFields.FIELDS[5])!!,
            triple = reader.readObject(ProductDetailFields.FIELDS[6],TripleFieldMapper),
            nested = reader.readObject(ProductDetailFields.FIELDS[7],NestedFieldMapper)!!,
            steps = reader.readList(ProductDetailFields.FIELDS[8],ProductStepMapper),
            place = reader.readObject(ProductDetailFields.FIELDS[9],PlaceMapper)
        )
    }
    override fun invoke(p1: ResponseReader): ProductDetailFields {
        return invoke_(p1)
    }
}
