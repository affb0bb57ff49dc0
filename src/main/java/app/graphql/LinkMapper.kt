/*
 * Wraps the SimpleUserFields constructor as a mapper object, passing the reader straight through.
 */
package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

object LinkMapper : Function1<ResponseReader, SimpleUserFields> {
  override fun invoke(reader: ResponseReader): SimpleUserFields = SimpleUserFields(reader)
}
