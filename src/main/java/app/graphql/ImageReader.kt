package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.SimpleUserFields

/**
 * Lets SimpleUserFields.invoke be passed where a reader function is expected.
 */
object ImageReader : (ResponseReader) -> SimpleUserFields {
    override fun invoke(reader: ResponseReader): SimpleUserFields {
        return SimpleUserFields(reader)
    }
}
