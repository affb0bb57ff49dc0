package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaFieldsFactory : Function1<ResponseReader, MediaFields> {
    /**
     * Delegates to MediaFields.invoke, giving a mapper object that takes a ResponseReader argument.
     */
    private val invoke_ = { reader: ResponseReader ->
        MediaFields(reader)
    }
    override fun invoke(reader: ResponseReader): MediaFields {
        return invoke_(reader)
    }
}
