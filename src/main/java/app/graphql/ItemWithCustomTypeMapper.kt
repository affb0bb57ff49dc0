/*
 * Builds NotificationsQuery.Guide from a ResponseReader, taking three fields by index from
 * RESPONSE_FIELDS.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ItemWithCustomTypeMapper : Function1<ResponseReader, NotificationsQuery.Guide> {
  override fun invoke(reader: ResponseReader): NotificationsQuery.Guide {
    val __fields = NotificationsQuery.Guide.RESPONSE_FIELDS
    // Each value carries !!, so a null throws; the createdAt cast fails unless index 1 is a
    // CustomTypeField.
    return NotificationsQuery.Guide(
      __typename = reader.g(__fields[0])!!,
      createdAt = reader.b<String>(__fields[1] as ResponseField.CustomTypeField)!!,
      title = reader.g(__fields[2])!!
    )
  }
}
