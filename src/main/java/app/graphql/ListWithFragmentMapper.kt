package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ListWithFragmentMapper : Function1<ResponseReader, PersonShopQuery.Person> {
  override fun invoke(reader: ResponseReader): PersonShopQuery.Person {
    val __fields = PersonShopQuery.Person.RESPONSE_FIELDS
    // featuredProducts may be null. The fragment is read with Fragments.RESPONSE_FIELDS, not the
    // outer array, and a null fragment throws.
    return PersonShopQuery.Person(
      __typename = reader.g(__fields[0])!!,
      featuredProducts = reader.h(__fields[1], ResultMapper),
      fragments = PersonShopQuery.Person.Fragments(
        simpleUserFields = reader.a(PersonShopQuery.Person.Fragments.RESPONSE_FIELDS[0],
            GuideMapper)!!
      )
    )
  }
}
