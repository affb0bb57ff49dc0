/*
 * Builds a like notification from a response reader by reading seven response fields by position,
 * and hands the nested person, guide and liked-details values to their own readers.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object HomeGuideItemMapper : Function1<ResponseReader, NotificationsQuery.AsLikeNotification> {
  override fun invoke(reader: ResponseReader): NotificationsQuery.AsLikeNotification {
    val RESPONSE_FIELDS = NotificationsQuery.AsLikeNotification.RESPONSE_FIELDS
    // The first three values use !!, so a null in any of them throws; the other four are passed on
    // as read and may be null.
    return NotificationsQuery.AsLikeNotification(reader.readString(RESPONSE_FIELDS[0])!!, reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(RESPONSE_FIELDS[2])!!, reader.readObject(RESPONSE_FIELDS[3], LikeNotificationPersonReader),
        reader.readString(RESPONSE_FIELDS[4]), reader.readObject(RESPONSE_FIELDS[5], LikeNotificationGuideReader),
        reader.readList(RESPONSE_FIELDS[6], LikedDetailsReader))
  }
}
