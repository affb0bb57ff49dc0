/*
 * Builds a ProductLibraryQuery.GetProductLibrary from a reader by taking the __typename string at
 * field 0 and the LibraryProductFields fragment, wrapped in Fragments.
 */
package app.graphql

import app.fragments.LibraryProductFields
import com.apollographql.apollo.api.internal.ResponseReader

internal object ListingFieldMapper : (ResponseReader) -> ProductLibraryQuery.GetProductLibrary {
    override fun invoke(reader: ResponseReader): ProductLibraryQuery.GetProductLibrary {
        // Both !! calls throw NullPointerException when the typename or the fragment reads as
        // null.
        val productLibrary =
            ProductLibraryQuery.GetProductLibrary(
                reader.readString(ProductLibraryQuery.GetProductLibrary.RESPONSE_FIELDS[0])!!,
                reader.readFragment(
                    ProductLibraryQuery.GetProductLibrary.Fragments.RESPONSE_FIELDS[0]) {
                    LibraryProductFields.invoke((it))
                }!!
                    .let { ProductLibraryQuery.GetProductLibrary.Fragments(it) })
        return productLibrary
    }
}
