/*
 * Reads one product instance: a required nested product object, a description, an optional
 * quantity and unit, and an optional text range given by textStart and textLength. The outer
 * invoke reads the product through readObject, which passes a nested reader to Product.invoke.
 * That call reads the product's __typename and then its Fragments, whose LibraryProductFields come
 * from that same nested reader. Every read follows the index order of the matching responseFields
 * array.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

data class ProductInstanceFields(
        val __typename: String,

        val product: Product,

        val description: String,

        val quantity: String?,

        val unit: String?,

        val textStart: Int?,

        val textLength: Int?) {
    companion object {
         /**
          * Entry 1 is an object field, so invoke reads it with readObject instead of a scalar
          * read. The non-null flags on entries 0 to 2 back the !! reads below.
          */
         val responseFields:Array<ResponseField> = arrayOf<ResponseField>(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("product",
                "product", null, false, null), ResponseField.forString("description", "description",
                null, false, null), ResponseField.forString("quantity", "quantity", null, true, null),
                ResponseField.forString("unit", "unit", null, true, null), ResponseField.forInt("textStart",
                "textStart", null, true, null), ResponseField.forInt("textLength", "textLength",
                null, true, null))
        operator fun invoke(reader: ResponseReader): ProductInstanceFields {
            val __typename = reader.readString(ProductInstanceFields.responseFields[0])!!
            // If readObject yields null for the product, the !! throws, so a partly built instance
            // is never returned.
            val product = reader.readObject<Product>(ProductInstanceFields.responseFields[1], { reader0 ->
                Product.invoke(reader0)
            })!!
            val description = reader.readString(ProductInstanceFields.responseFields[2])!!
            val quantity = reader.readString(ProductInstanceFields.responseFields[3])
            val unit = reader.readString(ProductInstanceFields.responseFields[4])
            // textStart and textLength are read separately, so either one can be null on its own.
            val textStart = reader.readInt(ProductInstanceFields.responseFields[5])
            val textLength = reader.readInt(ProductInstanceFields.responseFields[6])
            return ProductInstanceFields(__typename, product, description, quantity, unit, textStart,
                    textLength)
        }
    }

    /**
     * Holds only the product's type name and its fragments. The product data itself is reached
     * through fragments.libraryProductFields.
     */
    data class Product(
            val __typename: String,

            val fragments: Fragments) {
        companion object {
             val responseFields:Array<ResponseField> = arrayOf<ResponseField>(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forString("__typename", "__typename",
                    null, false, null))
            /**
             * invoke reads entry 0 for __typename and then passes the same reader to
             * Fragments.invoke.
             */
            operator fun invoke(reader: ResponseReader): Product {
                val __typename = reader.readString(Product.responseFields[0])!!
                val fragments = Product.Fragments.invoke(reader)
                return Product(__typename, fragments)
            }
        }

        data class Fragments(
                val libraryProductFields: LibraryProductFields) {
            companion object {
                 val responseFields:Array<ResponseField> = arrayOf<ResponseField>(ResponseField.forFragment("__typename", "__typename", null))
                /**
                 * Returns a Fragments that holds LibraryProductFields. The !! below throws if
                 * readFragment yields null.
                 */
                operator fun invoke(reader: ResponseReader): Product.Fragments {
                    // The library product fragment is read from the same object as the product itself
                    val libraryProductFields = reader.readFragment(Product.Fragments.responseFields[0], LibraryProductFieldsReader)!!
                    return Product.Fragments(libraryProductFields)
                }
            }
        }
    }
}
