/*
 * Parses PersonShopQuery's featured-product list items into FeaturedProduct, its guides, and each
 * guide's finished media. invoke reads the product object and hands every guide object to guide().
 * It reads the product's own fields through LibraryProductFields.fromReader.
 */
package app.graphql

import app.fragments.LibraryProductFields
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/** Each featured product of PersonShopQuery's person: the libraryProductFields fragment and the guides it is tagged in. */
object FeaturedProductReader : (ResponseReader.ListItemReader) -> PersonShopQuery.FeaturedProduct {
    /**
     * filterNotNull drops null guide entries, while a missing guides list stays null. The fragment
     * is required and throws at the !! when absent.
     */
    override fun invoke(item: ResponseReader.ListItemReader): PersonShopQuery.FeaturedProduct = item.readObject { reader ->
        PersonShopQuery.FeaturedProduct(
            reader.readString(PersonShopQuery.FeaturedProduct.RESPONSE_FIELDS[0])!!,
            reader.readList<PersonShopQuery.Guide>(PersonShopQuery.FeaturedProduct.RESPONSE_FIELDS[1]) { guide -> guide.readObject { guide(it) } }?.filterNotNull(),
            PersonShopQuery.FeaturedProduct.Fragments(
                reader.readFragment(PersonShopQuery.FeaturedProduct.Fragments.RESPONSE_FIELDS[0]) { LibraryProductFields.fromReader(it) }!!
            )
        )
    }

    /**
     * Fields 0 to 2 are required and throw at the !! when missing. The Int at index 3 may be null,
     * and null medium entries are dropped.
     */
    private fun guide(reader: ResponseReader) = PersonShopQuery.Guide(
        reader.readString(PersonShopQuery.Guide.RESPONSE_FIELDS[0])!!,
        reader.readCustomType<String>(PersonShopQuery.Guide.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(PersonShopQuery.Guide.RESPONSE_FIELDS[2])!!,
        reader.readInt(PersonShopQuery.Guide.RESPONSE_FIELDS[3]),
        reader.readList<PersonShopQuery.FinishedProductMedium>(PersonShopQuery.Guide.RESPONSE_FIELDS[4]) { media ->
            media.readObject {
                // In each medium, the field at index 0 is required, and the one at index 1 may be
                // null.
                PersonShopQuery.FinishedProductMedium(it.readString(PersonShopQuery.FinishedProductMedium.RESPONSE_FIELDS[0])!!,
                    it.readString(PersonShopQuery.FinishedProductMedium.RESPONSE_FIELDS[1]))
            }
        }?.filterNotNull()
    )
}
