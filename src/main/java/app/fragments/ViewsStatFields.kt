/*
 * Reads a views statistic into ViewsStatFields, in FIELDS order, through the companion invoke. It
 * holds a required type name, an optional at string, an optional unit and an optional view count.
 */
package app.fragments

import app.input.DigestFrequency
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

data class ViewsStatFields(
  val __typename: String,
  val at: String?,
  val unit: DigestFrequency?,
  val views: Int?
) {

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "at",
        fieldName = "at",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forEnum(
        responseName = "unit",
        fieldName = "unit",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forInt(
        responseName = "views",
        fieldName = "views",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * unit is declared with forEnum but read as a string, then converted by
     * DigestFrequency.fromRawValue. A null raw value skips the conversion and leaves unit null.
     */
    operator fun invoke(reader: ResponseReader): ViewsStatFields = reader.run {
      ViewsStatFields(
        __typename = readString(FIELDS[0])!!,
        at = readString(FIELDS[1]),
        unit = readString(FIELDS[2])?.let { DigestFrequency.Companion.fromRawValue(it) },
        views = readInt(FIELDS[3])
      )
    }
  }
}
