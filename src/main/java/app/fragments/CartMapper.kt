package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object CartMapper : Function1<ResponseReader, ThemeFields> {
    /**
     * Hands all parsing to ThemeFields.fromResponse, exposed as a Function1 value.
     */
    private val invoke_ = { it: ResponseReader -> ThemeFields.fromResponse(it)   }
    override fun invoke(p1: ResponseReader): ThemeFields {
        return invoke_(p1)
    }
}
