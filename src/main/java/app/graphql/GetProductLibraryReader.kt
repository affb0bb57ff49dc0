/*
 * Reads each item of ProductLibraryQuery's getProductLibrary list into a GetProductLibrary.
 */
package app.graphql

import app.fragments.LibraryProductFields
import com.apollographql.apollo.api.internal.ResponseReader

/** Each getProductLibrary item: its type name and the libraryProductFields fragment read from the same object. */
object GetProductLibraryReader : ResponseReader.ListReader<ProductLibraryQuery.GetProductLibrary> {
    /**
     * Both reads use the same item object. A null __typename or a null fragment from
     * LibraryProductFields.fromReader throws NullPointerException, so one malformed item fails the
     * whole list.
     */
    override fun read(reader: ResponseReader.ListItemReader): ProductLibraryQuery.GetProductLibrary =
        reader.readObject { item ->
            ProductLibraryQuery.GetProductLibrary(
                item.readString(ProductLibraryQuery.GetProductLibrary.RESPONSE_FIELDS[0])!!,
                ProductLibraryQuery.GetProductLibrary.Fragments(
                    item.readFragment(ProductLibraryQuery.GetProductLibrary.Fragments.RESPONSE_FIELDS[0]) { LibraryProductFields.fromReader(it) }!!
                )
            )
        }
}
