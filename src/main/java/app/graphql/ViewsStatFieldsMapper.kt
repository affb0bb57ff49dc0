package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.ViewsStatFields

/**
 * Lets ViewsStatFields.invoke be passed where a reader function is expected.
 */
object ViewsStatFieldsMapper : (ResponseReader) -> ViewsStatFields {
    override fun invoke(reader: ResponseReader): ViewsStatFields {
        return ViewsStatFields(reader)
    }
}
