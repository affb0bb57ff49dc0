/*
 * Builds a SearchPeopleQuery.SearchForPeople by taking the __typename string at field 0 and the
 * fragment read through SimpleUserFieldsMapper, wrapped in SearchForPeopleFragments; either value
 * being null makes its !! throw.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ShopFieldMapper : (ResponseReader) -> SearchPeopleQuery.SearchForPeople {
    override fun invoke(reader: ResponseReader): SearchPeopleQuery.SearchForPeople {
        return SearchPeopleQuery.SearchForPeople(reader.readString(
            SearchPeopleQuery.SearchForPeople.fields.get(0))!!,
            reader.readFragment(SearchPeopleQuery.SearchForPeople.SearchForPeopleFragments.fields.get(
                0)) { SimpleUserFieldsMapper(it) }!!
                .let { SearchPeopleQuery.SearchForPeople.SearchForPeopleFragments(it) })
    }
}
