/*
 * Reads a Place2 as its __typename plus the PlaceInstanceFields fragment, read from the same
 * reader through PlaceInstanceFieldsReader. Any missing value throws.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object PlaceItemReader : (ResponseReader) -> Place2 {
    override fun invoke(reader: ResponseReader): Place2 {
        val __typename = reader.readString(Place2.responseFields[0])!!
        val placeInstanceFields = reader.readFragment(Place2.Fragments.responseFields[0], PlaceInstanceFieldsReader)!!
        return Place2(__typename, Place2.Fragments(placeInstanceFields))
    }
}
