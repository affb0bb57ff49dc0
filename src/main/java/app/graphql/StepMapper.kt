/*
 * Builds NotificationsQuery.Person from a ResponseReader, reading simpleUserFields through
 * LinkMapper, which calls the SimpleUserFields constructor.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object StepMapper : Function1<ResponseReader, NotificationsQuery.Person> {
  override fun invoke(reader: ResponseReader): NotificationsQuery.Person {
    val __fields = NotificationsQuery.Person.RESPONSE_FIELDS
    // name and the fragment both carry !!, so a null in either throws.
    return NotificationsQuery.Person(
      name = reader.g(__fields[0])!!,
      fragments = NotificationsQuery.Person.Fragments(
        simpleUserFields = reader.a(NotificationsQuery.Person.Fragments.RESPONSE_FIELDS[0],
            LinkMapper)!!
      )
    )
  }
}
