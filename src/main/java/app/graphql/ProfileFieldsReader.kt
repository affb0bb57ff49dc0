/*
 * Builds a ProfileQuery.SimpleUserFields from a response object by reading four string fields by
 * their index in FIELDS.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a [ProfileQuery.SimpleUserFields] instance from a response object.
 */
internal object ProfileFieldsReader : (ResponseReader) -> ProfileQuery.SimpleUserFields {
  /**
   * A missing __typename throws through the assertion, while id, username and photo are passed on
   * as read, without a null check.
   */
  override fun invoke(reader: ResponseReader): ProfileQuery.SimpleUserFields = ProfileQuery.SimpleUserFields(
    __typename = reader.readString(ProfileQuery.SimpleUserFields.FIELDS[0])!!,
    id = reader.readString(ProfileQuery.SimpleUserFields.FIELDS[1]),
    username = reader.readString(ProfileQuery.SimpleUserFields.FIELDS[2]),
    photo = reader.readString(ProfileQuery.SimpleUserFields.FIELDS[3])
  )
}
