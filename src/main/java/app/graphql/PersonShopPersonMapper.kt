/*
 * Builds PersonShopQuery.Person from a ResponseReader, with __typename and the simpleUserFields
 * fragment made required by !!.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object PersonShopPersonMapper : Function1<ResponseReader, PersonShopQuery.Person> {
  override fun invoke(reader: ResponseReader): PersonShopQuery.Person {
    val __fields = PersonShopQuery.Person.RESPONSE_FIELDS
    // filterNotNull drops null items, and the ?. keeps featuredProducts null when the list read
    // itself gives null.
    return PersonShopQuery.Person(
      __typename = reader.readString(__fields[0])!!,
      featuredProducts = reader.readList(__fields[1], FeaturedProductReader)?.filterNotNull(),
      fragments = PersonShopQuery.Person.Fragments(
        simpleUserFields = reader.readFragment(PersonShopQuery.Person.Fragments.RESPONSE_FIELDS[0],
            PersonShopSimpleUserFieldsMapper)!!
      )
    )
  }
}
