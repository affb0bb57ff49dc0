/*
 * Wraps LibraryProductFields.fromReader as a function object, so fragment reads can take it as
 * their mapper.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object LibraryProductFieldsReader : (ResponseReader) -> LibraryProductFields {
    override fun invoke(reader: ResponseReader): LibraryProductFields {
        return LibraryProductFields.fromReader(reader)
    }
}
