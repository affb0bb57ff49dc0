package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ThemeFieldsReader : Function1<ResponseReader, ThemeFields> {
    /**
     * Hands all parsing to ThemeFields.invoke, exposed as a Function1 value.
     */
    private val invoke_ = { it: ResponseReader -> ThemeFields(it)   }
    override fun invoke(reader: ResponseReader): ThemeFields {
        return invoke_(reader)
    }
}
