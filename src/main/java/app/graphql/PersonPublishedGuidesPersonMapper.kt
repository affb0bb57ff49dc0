/*
 * Builds a PersonPublishedGuidesQuery.Person from a reader. It takes the __typename string, a
 * custom scalar read as a String, and the published-guides list. Each list item becomes a
 * PublishedGuide holding its __typename and a fragment read through PublishedGuideMapper.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

internal object PersonPublishedGuidesPersonMapper : (ResponseReader) -> PersonPublishedGuidesQuery.Person {
    override fun invoke(reader: ResponseReader): PersonPublishedGuidesQuery.Person {
        val person =
            PersonPublishedGuidesQuery.Person(
                reader.readString(PersonPublishedGuidesQuery.Person.RESPONSE_FIELDS[0])!!,
                reader.readCustomType<String>(
                    PersonPublishedGuidesQuery.Person.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readList(PersonPublishedGuidesQuery.Person.RESPONSE_FIELDS[2]) { item ->
                    item.readObject { guide ->
                        PersonPublishedGuidesQuery.PublishedGuide(
                            guide.readString(PersonPublishedGuidesQuery.PublishedGuide.RESPONSE_FIELDS[0])!!,
                            PersonPublishedGuidesQuery.PublishedGuide.Fragments(guide.readFragment(
                                PersonPublishedGuidesQuery.PublishedGuide.Fragments.RESPONSE_FIELDS[0], PublishedGuideMapper)!!))
                    }
                })
        return person
    }
}
