/*
 * Exposes PlaceInstanceFields.invoke as a function object, so it can be passed wherever a
 * reader-to-value mapper is expected.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object PlaceInstanceFieldsMapper : (ResponseReader) -> PlaceInstanceFields {
    override fun invoke(reader: ResponseReader): PlaceInstanceFields {
        return PlaceInstanceFields.invoke(reader)
    }
}
