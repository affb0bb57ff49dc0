/*
 * Builds a NotificationsQuery.AsCommentNotification from a response reader, reading six fields by
 * position in its RESPONSE_FIELDS and passing nested objects to PersonReader and GuideReader.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object ProductFieldsReader: Function1<ResponseReader, NotificationsQuery.AsCommentNotification?> {
    override fun invoke(reader: ResponseReader): NotificationsQuery.AsCommentNotification? {
      with(reader) {
	val responseFields = NotificationsQuery.AsCommentNotification.RESPONSE_FIELDS
	// The first three reads use !!, so a missing value throws NullPointerException; targetPerson,
	// targetGuide and commentedPerson may stay null.
	return NotificationsQuery.AsCommentNotification(
	  commentUuid = readString(responseFields[0])!!,
	  guideViewUuid = readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
	  message = readString(responseFields[2])!!,
	  targetPerson = readObject<NotificationsQuery.Person>(responseFields[3]) { reader ->
	    PersonReader.invoke(reader)
	  },
          targetGuide = readObject<NotificationsQuery.Guide>(responseFields[4]) { reader ->
	    GuideReader.invoke(reader)
	  },
	  commentedPerson = readString(responseFields[5])
	)
      }
    }
  }
