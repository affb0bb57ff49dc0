package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object PersonSimpleUserFieldsMapper : Function1<ResponseReader, SimpleUserFields> {
    /**
     * Parsing is left entirely to SimpleUserFields.invoke; this object only adapts it.
     */
    private val invoke_ = { it: ResponseReader -> SimpleUserFields(it)   }
    override fun invoke(reader: ResponseReader): SimpleUserFields {
        return invoke_(reader)
    }
}
