package app.graphql

import app.fragments.LikesStatFields
import com.apollographql.apollo.api.internal.ResponseReader

object LikesStatFieldsReader : (ResponseReader) -> LikesStatFields {
    /**
     * Delegates to LikesStatFields.invoke so parent mappers can take it as a plain function.
     */
    override fun invoke(responseReader: ResponseReader) = LikesStatFields(responseReader)
}
