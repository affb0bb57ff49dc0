/*
 * Builds a NotificationsQuery.MilestonePerson from a reader: a required string from the first
 * response field, plus a Fragments wrapper whose single fragment is read by
 * SimpleUserFieldsReader. A null for either throws NullPointerException.
 */
package app.graphql

import app.graphql.NotificationsQuery.MilestonePerson
import com.apollographql.apollo.api.internal.ResponseReader

object MilestonePersonReader : (ResponseReader) -> NotificationsQuery.MilestonePerson {
    override fun invoke(reader: ResponseReader): NotificationsQuery.MilestonePerson {
        val field = MilestonePerson.RESPONSE_FIELDS[0]
        return NotificationsQuery.MilestonePerson(
            reader.readString(field)!!, MilestonePerson.Fragments(
                reader.readFragment(MilestonePerson.Fragments.RESPONSE_FIELDS[0], SimpleUserFieldsReader)!!
            )
        )
    }
}
