package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaFieldsReader : Function1<ResponseReader, MediaFields> {
    /**
     * Wraps MediaFields.invoke as a Function1 mapper object for readFragment and readObject calls.
     */
    private val invoke_ = { reader: ResponseReader -> MediaFields(reader) }
    override fun invoke(reader: ResponseReader): MediaFields {
        return invoke_(reader)
    }
}
