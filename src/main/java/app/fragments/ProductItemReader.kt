/*
 * Reads a ProductInstance as its __typename plus the ProductInstanceFields fragment, both from the
 * same reader. The nested product is read inside that fragment, and any absent required value
 * throws.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ProductItemReader : (ResponseReader) -> ProductInstance {
    override fun invoke(reader: ResponseReader): ProductInstance {
        val __typename = reader.readString(ProductInstance.responseFields[0])!!
        val productInstanceFields = reader.readFragment(ProductInstance.Fragments.responseFields[0], ProductInstanceFieldsReader)!!
        return ProductInstance(__typename, ProductInstance.Fragments(productInstanceFields))
    }
}
