/*
 * Reads a NotificationsQuery.AsGuideFeaturedNotification from a response reader, taking six fields
 * in RESPONSE_FIELDS order. Fields 0, 1, 2 and 5 are forced non-null with !!, so a missing value
 * throws NullPointerException. Field 1 must be a CustomTypeField, or the cast throws, and it is
 * read as a String. Fields 3 and 4 are nested objects read by ItemWithFragmentsMapper and
 * CustomLinkReader.
 */
package app.graphql

import app.graphql.NotificationsQuery.AsGuideFeaturedNotification
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object UserFieldsMapper : (ResponseReader) -> AsGuideFeaturedNotification {

    override operator fun invoke(reader: ResponseReader): AsGuideFeaturedNotification =
            AsGuideFeaturedNotification(
                    reader.readString(AsGuideFeaturedNotification.RESPONSE_FIELDS[0])!!,
                    reader.readCustomType<String>(AsGuideFeaturedNotification.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    reader.readString(AsGuideFeaturedNotification.RESPONSE_FIELDS[2])!!,
                    reader.readObject(AsGuideFeaturedNotification.RESPONSE_FIELDS[3], ItemWithFragmentsMapper),
                    reader.readObject(AsGuideFeaturedNotification.RESPONSE_FIELDS[4], CustomLinkReader),
                    reader.readString(AsGuideFeaturedNotification.RESPONSE_FIELDS[5])!!
            )
}
