/*
 * Passes the reader straight to ThemeFields.invoke, exposing it as a mapper function object.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ThemeFieldsMapper : (ResponseReader) -> ThemeFields {
    override fun invoke(reader: ResponseReader): ThemeFields {
        return ThemeFields.invoke(reader)
    }
}
