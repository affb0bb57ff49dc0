/*
 * Builds a ProductDetails from a ResponseReader. Scalars are read directly, and three fragment
 * fields go to AsCardInfoMapper, ProductDetailMapper and ProductMapper, each of which reads its
 * own fields.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ItemDetailMapper : Function1<ResponseReader, ProductDetails> {
    /**
     * name and the three fragments stay nullable. typename, id and itemNumber are forced with !!
     * and throw NullPointerException if absent.
     */
    private val invoke_ = { reader: ResponseReader ->
        ProductDetails(
            typename = reader.readString(ProductDetails.FIELDS[0])!!,
            id = reader.readCustomType<String>(ProductDetails.FIELDS[1] as ResponseField.CustomTypeField)!!,
            itemNumber = reader.readInt(ProductDetails.FIELDS[2])!!,
            name = reader.readString(ProductDetails.FIELDS[3]),
            asCardInfo = reader.readFragment(ProductDetails.FIELDS[4],AsCardInfoMapper),
            itemDetail = reader.readFragment(ProductDetails.FIELDS[5],ProductDetailMapper),
            item = reader.readFragment(ProductDetails.FIELDS[6],ProductMapper)
        )
    }
    override fun invoke(p1: ResponseReader): ProductDetails {
        return invoke_(p1)
    }
}
