package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.MediaFields

/**
 * Lets MediaFields.invoke be passed where a reader function is expected.
 */
object MediaFieldsFragmentMapper: (ResponseReader) -> MediaFields {
    override fun invoke(reader: ResponseReader): MediaFields {
        return MediaFields(reader)
    }
}
