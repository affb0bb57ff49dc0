package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object MediaFieldsMapper : Function1<ResponseReader, MediaFields> {
    /**
     * Adapts MediaFields.invoke to Function1 so it can be passed wherever a mapper is expected.
     */
    private val invoke_ = { it: ResponseReader -> MediaFields(it)   }
    override fun invoke(reader: ResponseReader): MediaFields {
        return invoke_(reader)
    }
}
