package app.graphql

import b.e.a.i.w.p

/**
 * A single shared object used wherever a Function1 from p.a to Notification is expected. Each call
 * delegates to DetailReader.
 */
object ReaderMapper : Function1<p.a, NotificationsQuery.Notification> {
	override fun invoke(reader: p.a): NotificationsQuery.Notification {
		return reader.a(DetailReader)
	}
}
