/*
 * Holds one likes statistic and parses it through a companion operator invoke.
 * LikesStatFields(reader) reads FIELDS in order and returns the data class.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.input.DigestFrequency

data class LikesStatFields(
    val __typename: String,
    val at: String?,
    val unit: DigestFrequency?,
    val likes: Int?
) {
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("at", "at", null, true, null),
            ResponseField.forEnum("unit", "unit", null, true, null),
            ResponseField.forInt("likes", "likes", null, true, null)
        )
        operator fun invoke(reader: ResponseReader): LikesStatFields {
            // Only __typename is required. at, unit and likes may each be null.
            val __typename = reader.readString(FIELDS[0])!!
            val at = reader.readString(FIELDS[1])
            // unit arrives as a raw string and is converted by DigestFrequency.fromRawValue. A
            // null string leaves unit null without calling the converter.
            val unit = reader.readString(FIELDS[2])?.let { value ->
                DigestFrequency.fromRawValue(value)
            }
            val likes = reader.readInt(FIELDS[3])
            return LikesStatFields(
                __typename = __typename,
                at = at,
                unit = unit,
                likes = likes
            )
        }
    }
}
