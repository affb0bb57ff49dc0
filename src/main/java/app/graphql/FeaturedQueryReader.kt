/*
 * Maps one reader position to a HomeTagsQuery.FeaturedQuery from three string fields. Only the
 * first is required, and a null there throws NullPointerException; the other two may stay null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FeaturedQueryReader: (ResponseReader) -> HomeTagsQuery.FeaturedQuery {
    override fun invoke(reader: ResponseReader): HomeTagsQuery.FeaturedQuery {
        val field = HomeTagsQuery.FeaturedQuery.RESPONSE_FIELDS[0]
        return HomeTagsQuery.FeaturedQuery(
            reader.readString(field)!!,
            reader.readString(HomeTagsQuery.FeaturedQuery.RESPONSE_FIELDS[1]),
            reader.readString(HomeTagsQuery.FeaturedQuery.RESPONSE_FIELDS[2])
        )
    }

}
