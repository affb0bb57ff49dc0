/*
 * Reads a Media2 as its __typename plus the MediaFields fragment, taken from the same reader
 * through MediaFieldsReader. Either missing value throws.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaItemReader : (ResponseReader) -> Media2 {
    override fun invoke(reader: ResponseReader): Media2 {
        val __typename = reader.readString(Media2.responseFields[0])!!
        val mediaFields = reader.readFragment(Media2.Fragments.responseFields[0], MediaFieldsReader)!!
        return Media2(__typename, Media2.Fragments(mediaFields))
    }
}
