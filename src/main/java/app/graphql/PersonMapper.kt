/*
 * Builds a PersonQuery Person from the reader. A null __typename or userFields fragment throws,
 * while featuredProducts and followedBy may be null and are read with their own list mappers.
 */
package app.graphql

import app.graphql.PersonQuery.Person
import com.apollographql.apollo.api.internal.ResponseReader

object PersonMapper : (ResponseReader) -> Person {

    override fun invoke(it: ResponseReader): Person {
        return Person(
            __typename = it.readString(Person.FIELDS[0])!!,
            featuredProducts = it.readList(Person.FIELDS[1], FeaturedProductMapper),
            followedBy = it.readList(Person.FIELDS[2], FollowedByMapper),
            fragments = Person.Fragments(userFields = it.readFragment(Person.Fragments.FIELDS[0], PersonUserFieldsMapper)!!)
        )
    }


}
