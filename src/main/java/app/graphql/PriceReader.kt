package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

object PriceReader : (ResponseReader) -> SimpleUserFields {
    /**
     * Adapts SimpleUserFields.invoke to the reader function type that parent mappers expect.
     */
    override fun invoke(responseReader: ResponseReader) = SimpleUserFields(responseReader)
}
