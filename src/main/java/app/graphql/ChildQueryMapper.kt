/*
 * Builds a HomeTagsQuery.ChildQuery by reading its five RESPONSE_FIELDS by index: two nullable
 * strings and two nullable ints follow a required first string, whose absence throws.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ChildQueryMapper : (ResponseReader) -> HomeTagsQuery.ChildQuery {
  override fun invoke(reader: ResponseReader): HomeTagsQuery.ChildQuery {
    val fields = HomeTagsQuery.ChildQuery.RESPONSE_FIELDS
    val field = reader.readString(fields[0])!!
    return HomeTagsQuery.ChildQuery(field, reader.readString(fields[1]),
        reader.readString(fields[2]), reader.readInt(fields[3]),
        reader.readInt(fields[4]))
  }
}
