package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A single shared object used wherever a Function1 from ResponseReader.ListItemReader to Notification is expected. Each call
 * delegates to DetailReader.
 */
object ReaderMapper : Function1<ResponseReader.ListItemReader, NotificationsQuery.Notification> {
	override fun invoke(reader: ResponseReader.ListItemReader): NotificationsQuery.Notification {
		return reader.a(DetailReader)
	}
}
