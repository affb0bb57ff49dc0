/*
 * Builds a MediaKey from a reader, requiring __typename while letting key be null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

val MediaKeyMapper = { reader: ResponseReader ->
val fields = MediaKey.RESPONSE_FIELDS
MediaKey(
    __typename = reader.readString(fields[0])!!,
    key = reader.readString(fields[1])
)
}
