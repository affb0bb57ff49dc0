/*
 * Wraps UserFields.invoke as a mapper object, passing the reader straight through.
 */
package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

object StyleMapper : Function1<ResponseReader, UserFields> {
  override fun invoke(reader: ResponseReader): UserFields = UserFields.invoke(reader)
}
