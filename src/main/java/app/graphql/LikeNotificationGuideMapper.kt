/*
 * Builds a NotificationsQuery.LikeNotificationGuide from three required fields read by index. The
 * second is a custom scalar read as String, and the cast throws unless RESPONSE_FIELDS[1] is a
 * CustomTypeField.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object LikeNotificationGuideMapper : (ResponseReader) -> NotificationsQuery.LikeNotificationGuide {
  override fun invoke(reader: ResponseReader): NotificationsQuery.LikeNotificationGuide {
    val fields = NotificationsQuery.LikeNotificationGuide.RESPONSE_FIELDS
    val field = reader.readString(fields[0])!!
    return NotificationsQuery.LikeNotificationGuide(field,
        reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2])!!)
  }
}
