/*
 * Maps a reader to DeleteAccountMutation.DeleteAccountInfo by reading a required __typename and
 * then UserFields through UserFieldsFragmentMapper. If either one is null, a NullPointerException
 * is thrown.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ViewsStatMapper : (ResponseReader) -> DeleteAccountMutation.DeleteAccountInfo {
  override fun invoke(reader: ResponseReader): DeleteAccountMutation.DeleteAccountInfo {
    val field = reader.readString(DeleteAccountMutation.DeleteAccountInfo.RESPONSE_FIELDS[0])!!
    // The fragment is read from the same object as __typename.
    val userFields = reader.readFragment(
        DeleteAccountMutation.DeleteAccountInfo.DeleteAccountFragments.RESPONSE_FIELDS[0]) {
          app.graphql.UserFieldsFragmentMapper.invoke(it)
        }!!
    // The fragment is wrapped in DeleteAccountFragments, which is the shape the DeleteAccountInfo
    // constructor expects.
    return DeleteAccountMutation.DeleteAccountInfo(field,
        DeleteAccountMutation.DeleteAccountInfo.DeleteAccountFragments(
          userFields = userFields
        ))
  }
}
