/*
 * Builds NotificationsQuery's AsUserFollowedNotification from a ResponseReader. It reads six
 * fields by index from RESPONSE_FIELDS and hands the nested objects to other mappers.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CardMapper : Function1<ResponseReader, NotificationsQuery.AsUserFollowedNotification> {
  override fun invoke(reader: ResponseReader): NotificationsQuery.AsUserFollowedNotification {
    val __fields = NotificationsQuery.AsUserFollowedNotification.RESPONSE_FIELDS
    // The !! makes the first four values required, so a null throws; followedPerson and guide may
    // stay null.
    return NotificationsQuery.AsUserFollowedNotification(
      __typename = reader.g(__fields[0])!!,
      createdAt = reader.b<String>(__fields[1] as ResponseField.CustomTypeField)!!,
      follower = reader.g(__fields[2])!!,
      person = reader.c(__fields[3], TagFieldMapper)!!,
      followedPerson = reader.c(__fields[4], TypedLinkReader),
      guide = reader.c(__fields[5], TitledLinkReader)
    )
  }
}
