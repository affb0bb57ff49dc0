package app.graphql

import app.graphql.PersonQuery.Person
import b.e.a.i.w.p

object PersonMapper : (p) -> Person {

    /**
     * __typename and userFields must be present. featuredProducts and followedBy may be null.
     */
    override fun invoke(it: p): Person {
        return Person(
            __typename = it.g(Person.FIELDS[0])!!,
            featuredProducts = it.h(Person.FIELDS[1], FeaturedProductMapper),
            followedBy = it.h(Person.FIELDS[2], FollowedByMapper),
            fragments = Person.Fragments(userFields = it.a(Person.Fragments.FIELDS[0], UserFieldsMapper4)!!)
        )
    }


}
