package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaFieldsLoader : Function1<ResponseReader, MediaFields> {
    /**
     * Exposes MediaFields.invoke as a Function1 so callers can pass it as a mapper.
     */
    private val invoke_ = { it: ResponseReader -> MediaFields(it) }
    override fun invoke(reader: ResponseReader): MediaFields {
        return invoke_(reader)
    }
}
