/*
 * Builds an EtsySearchQuery GetEtsyListing from a response reader. It passes constructor arguments
 * in RESPONSE_FIELDS order and builds the nested image objects inline.
 */
package app.graphql

import app.graphql.EtsySearchQuery.GetEtsyListing
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ListingMapper : (ResponseReader) -> GetEtsyListing {

    /**
     * Fields 0 and 1 must be non-null; a null throws NullPointerException.
     */
    override fun invoke(it: ResponseReader): GetEtsyListing {
        // Fields 2 to 4 and the image list may be null. The list is mapped only when present, so a
        // missing list stays null, but any null image inside it throws. Each image needs its field
        // 0; its other two fields are optional.
        return GetEtsyListing(
            it.readString(GetEtsyListing.RESPONSE_FIELDS[0])!!,
            // the id is declared as a custom scalar field
            it.readCustomType<String>(GetEtsyListing.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            it.readString(GetEtsyListing.RESPONSE_FIELDS[2]),
            it.readString(GetEtsyListing.RESPONSE_FIELDS[3]),
            it.readString(GetEtsyListing.RESPONSE_FIELDS[4]),
            it.readList(GetEtsyListing.RESPONSE_FIELDS[5]) { item ->
                item.readObject { image ->
                    EtsySearchQuery.Image(image.readString(EtsySearchQuery.Image.RESPONSE_FIELDS[0])!!,
                        image.readString(EtsySearchQuery.Image.RESPONSE_FIELDS[1]), image.readString(EtsySearchQuery.Image.RESPONSE_FIELDS[2]))
                }
            }?.map { image -> image!! }
        )
    }
}
