/*
 * Returns a lambda that builds a TagsQuery.Tag from a response reader, reading __typename, value
 * and slug by position; each must be non-null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

inline fun GuideInfoReader(): (ResponseReader) -> TagsQuery.Tag {
    return { reader ->
        TagsQuery.Tag(
            __typename = reader.readString(TagsQuery.Tag.RESPONSE_FIELDS[0])!!,
            value = reader.readString(TagsQuery.Tag.RESPONSE_FIELDS[1])!!,
            slug = reader.readString(TagsQuery.Tag.RESPONSE_FIELDS[2])!!
        )
    }
}
