/*
 * Turns a ProductQuery product object into ProductQuery.Product by reading FIELDS by position.
 * Each guide in its list is built by the private guide helper, which hands each finished-product
 * medium to ProductQueryFinishedProductMediumReader.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/** ProductQuery's product: its id, name and the guides it is tagged in, each with its finished-product media. */
object ProductQueryProductReader : (ResponseReader) -> ProductQuery.Product {
    /**
     * The first three fields are asserted with !!, so a missing one throws; the guides list itself
     * may be null.
     */
    override fun invoke(reader: ResponseReader): ProductQuery.Product = ProductQuery.Product(
        reader.readString(ProductQuery.Product.FIELDS[0])!!,
        reader.readCustomType<String>(ProductQuery.Product.FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(ProductQuery.Product.FIELDS[2])!!,
        reader.readList<ProductQuery.Guide>(ProductQuery.Product.FIELDS[3]) { item -> item.readObject { guide(it) } }
    )

    /**
     * Only the int at index 3 and the media list may come back null.
     */
    private fun guide(reader: ResponseReader) = ProductQuery.Guide(
        reader.readString(ProductQuery.Guide.FIELDS[0])!!,
        reader.readCustomType<String>(ProductQuery.Guide.FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(ProductQuery.Guide.FIELDS[2])!!,
        reader.readInt(ProductQuery.Guide.FIELDS[3]),
        reader.readList<ProductQuery.FinishedProductMedium>(ProductQuery.Guide.FIELDS[4]) { item -> item.readObject(ProductQueryFinishedProductMediumReader) }
    )
}
