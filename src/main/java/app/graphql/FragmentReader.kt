/*
 * Exposes PendingUserFields.fromResponse as a function object that parent readers can pass
 * directly.
 */
package app.graphql

import app.fragments.PendingUserFields
import com.apollographql.apollo.api.internal.ResponseReader

object FragmentReader : (ResponseReader) -> PendingUserFields {
    override fun invoke(responseReader: ResponseReader) = PendingUserFields.fromResponse(responseReader)
}
