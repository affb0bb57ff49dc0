/*
 * Reads an Image2 from a ResponseReader field by field, as a Function1 value that can be passed
 * wherever a reader-to-model mapper is expected.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ImageMapper : Function1<ResponseReader, Image2> {
    /**
     * Only altTextShort may be null. A null typename, imageId or altText hits !! and throws
     * NullPointerException.
     */
    private val invoke_ = { reader: ResponseReader ->
        Image2(
            typename = reader.readString(Image2.FIELDS[0])!!,
            imageId = reader.readCustomType<String>(Image2.FIELDS[1] as ResponseField.CustomTypeField)!!,
            altTextShort = reader.readString(Image2.FIELDS[2]),
            altText = reader.readString(Image2.FIELDS[3])!!
        )
    }
    override fun invoke(p1: ResponseReader): Image2 {
        return invoke_(p1)
    }
}
