/*
 * Delegates to PlaceInstanceFields.invoke; PlaceItemReader hands this object to readFragment when
 * it reads a Place2.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object PlaceInstanceFieldsReader : (ResponseReader) -> PlaceInstanceFields {
    override fun invoke(reader: ResponseReader): PlaceInstanceFields {
        return PlaceInstanceFields.invoke(reader)
    }
}
