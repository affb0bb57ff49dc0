package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaFieldsDecoder : Function1<ResponseReader, MediaFields> {
    /**
     * Delegates to MediaFields.invoke; used by LibraryProductFields when reading the imageMedia
     * fragment.
     */
    private val invoke_ = { reader: ResponseReader ->
        MediaFields(reader)
    }
    override fun invoke(input: ResponseReader): MediaFields {
        return invoke_(input)
    }
}
