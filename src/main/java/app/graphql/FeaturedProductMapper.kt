/*
 * Turns one list item of PersonQuery's featuredProducts into a FeaturedProduct by reading the
 * item's object.
 */
package app.graphql

import app.graphql.PersonQuery.FeaturedProduct
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one entry of PersonQuery's featuredProducts.
 */
object FeaturedProductMapper : (ResponseReader.ListItemReader) -> FeaturedProduct {
    /**
     * Both __typename and id are required, and either one missing throws at the !!. id is read as
     * a custom type into a String.
     */
    override fun invoke(item: ResponseReader.ListItemReader): FeaturedProduct = item.readObject { reader ->
        FeaturedProduct(
            __typename = reader.readString(FeaturedProduct.FIELDS[0])!!,
            id = reader.readCustomType<String>(FeaturedProduct.FIELDS[1] as ResponseField.CustomTypeField)!!
        )
    }
}
