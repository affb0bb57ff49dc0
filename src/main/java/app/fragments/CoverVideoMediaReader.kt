/*
 * Builds a HomeGuideItem.CoverVideoMedia from one response object by reading
 * CoverVideoMedia.FIELDS entries 0 to 3 in order. __typename, id and type are forced with !! and
 * throw when null, while key may stay null. fromResponse passes this object as the reader for
 * field 9.
 */
package app.fragments

import app.fragments.HomeGuideItem.CoverVideoMedia
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CoverVideoMediaReader : Function1<ResponseReader, CoverVideoMedia> {
    override fun invoke(reader: ResponseReader): CoverVideoMedia {
        // id comes through the custom ID field, cast to CustomTypeField and read as a String.
        return CoverVideoMedia(
            __typename = reader.readString(CoverVideoMedia.FIELDS[0])!!,
            id = reader.readCustomType<String>(CoverVideoMedia.FIELDS[1] as ResponseField.CustomTypeField)!!,
            key = reader.readString(CoverVideoMedia.FIELDS[2]),
            type = reader.readString(CoverVideoMedia.FIELDS[3])!!
        )
    }
}
