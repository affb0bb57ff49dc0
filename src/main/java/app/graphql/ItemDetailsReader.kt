/*
 * Builds an ItemDetails by reading seven fields in the order of ItemDetails.RESPONSE_FIELDS. The
 * four scalars are asserted non-null, and the updated time is read as a custom scalar. Three lists
 * follow, whose items are built by TagItemReader, ProductMapper and ListItemReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import app.graphql.ItemDetailsOperation.ItemDetails

object ItemDetailsReader : (ResponseReader) -> ItemDetails {
    override fun invoke(reader: ResponseReader): ItemDetails {
        return ItemDetails(
            createdAt = reader.readString(ItemDetails.RESPONSE_FIELDS[0])!!,
            updatedAt = reader.readCustomType<String>(ItemDetails.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            id = reader.readString(ItemDetails.RESPONSE_FIELDS[2])!!,
            productId = reader.readString(ItemDetails.RESPONSE_FIELDS[3])!!,
            data = reader.readList<ItemDetails.Datum>(ItemDetails.RESPONSE_FIELDS[4]) {
                // Each list item must be a non-null object, or the !! throws.
                it.readObject<ItemDetails.Datum>(TagItemReader)!!
            },
            extra = reader.readList<ItemDetails.Extra>(ItemDetails.RESPONSE_FIELDS[5]) {
                it.readObject<ItemDetails.Extra>(ProductMapper)!!
            },
            order = reader.readList<ItemDetails.Order>(ItemDetails.RESPONSE_FIELDS[6]) {
                it.readObject<ItemDetails.Order>(ListItemReader)!!
            }
        )
    }

}
