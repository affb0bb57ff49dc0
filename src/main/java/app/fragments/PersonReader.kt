/*
 * Builds a HomeGuideItem.Person from one response object, reading __typename from entry 0 of
 * Person.FIELDS and the SimpleUserFields fragment through PersonSimpleUserFieldsMapper.
 */
package app.fragments

import app.fragments.HomeGuideItem.Person
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The fragment result is forced non-null, so a null throws.
 */
object PersonReader : Function1<ResponseReader, Person> {
    override fun invoke(reader: ResponseReader): Person {
        // Mirrors readPerson in HomeGuideItem, using a mapper object in place of its lambda.
        return Person(
            __typename = reader.readString(Person.FIELDS[0])!!,
            fragments = Person.Fragments(
                simpleUserFields = reader.readFragment(Person.Fragments.FIELDS[0], PersonSimpleUserFieldsMapper)!!
            )
        )
    }
}
