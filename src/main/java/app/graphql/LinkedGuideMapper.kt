/*
 * Builds a PublishedGuide from a response reader's first two FIELDS; a null in either throws, and
 * the custom-type value is cast to String.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

import app.graphql.LinkedGuideQuery.PublishedGuide
import com.apollographql.apollo.api.ResponseField

object LinkedGuideMapper : Function1<ResponseReader, PublishedGuide> {
    override fun invoke(reader: ResponseReader): PublishedGuide {
        return PublishedGuide(reader.readString(PublishedGuide.FIELDS[0])!!, reader.readCustomType(PublishedGuide.FIELDS[1] as ResponseField.CustomTypeField)!! as String)
    }
}
