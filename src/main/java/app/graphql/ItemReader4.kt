/*
 * Reads one notifications list element as a nested object, handing its fields to UserNameReader to
 * build a FinishedProductMedium.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemReader4 : Function1<ResponseReader.ListItemReader, NotificationsQuery.FinishedProductMedium> {
  override fun invoke(reader: ResponseReader.ListItemReader): NotificationsQuery.FinishedProductMedium {
    return reader.readObject(UserNameReader)
  }
}
