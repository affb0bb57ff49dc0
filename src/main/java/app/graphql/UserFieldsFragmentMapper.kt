/*
 * Builds UserFields straight from the reader and leaves all field reading to the UserFields
 * constructor.
 */
package app.graphql

import app.fragments.UserFields
import com.apollographql.apollo.api.internal.ResponseReader

internal object UserFieldsFragmentMapper : Function1<ResponseReader, UserFields> {
  override fun invoke(responseReader: ResponseReader): UserFields = UserFields(responseReader)
}
