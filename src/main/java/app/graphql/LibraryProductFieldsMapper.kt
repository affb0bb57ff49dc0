package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.LibraryProductFields

/**
 * Lets LibraryProductFields.fromReader be passed as a reader function; NodeReader behaves identically.
 */
object LibraryProductFieldsMapper : (ResponseReader) -> LibraryProductFields {
    override fun invoke(reader: ResponseReader): LibraryProductFields {
        return LibraryProductFields.fromReader(reader)
    }
}
