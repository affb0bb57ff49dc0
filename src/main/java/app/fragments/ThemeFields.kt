/*
 * Reads a theme object from a GraphQL response into ThemeFields, taking ten values in the fixed
 * order of the companion's FIELDS array. Only the type name is required. Each style, color, font,
 * framing and transition value is optional and stays null when the response omits it or sends
 * null. The companion invoke depends on each FIELDS index lining up with the property it fills.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

data class ThemeFields(
  val __typename: String,
  val style: String?,
  val primaryColor: String?,
  val secondaryColor: String?,
  val tertiaryColor: String?,
  val primaryFont: String?,
  val secondaryFont: String?,
  val tertiaryFont: String?,
  val isFramed: Boolean?,
  val transition: String?
) {

  companion object {
    /**
     * Order matters here because invoke reads by position. Index 8 must stay the forBoolean
     * isFramed entry and the other nine must stay string entries; otherwise readBoolean or
     * readString receives a field of the wrong kind.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "style",
        fieldName = "style",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "primaryColor",
        fieldName = "primaryColor",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "secondaryColor",
        fieldName = "secondaryColor",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "tertiaryColor",
        fieldName = "tertiaryColor",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "primaryFont",
        fieldName = "primaryFont",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "secondaryFont",
        fieldName = "secondaryFont",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "tertiaryFont",
        fieldName = "tertiaryFont",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forBoolean(
        responseName = "isFramed",
        fieldName = "isFramed",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "transition",
        fieldName = "transition",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * The type name is asserted with !!, so a response without __typename throws
     * NullPointerException. The nine optional reads simply return null when a value is absent, and
     * the resulting object still builds.
     */
    operator fun invoke(reader: ResponseReader): ThemeFields = reader.run {
      ThemeFields(
        __typename = readString(FIELDS[0])!!,
        style = readString(FIELDS[1]),
        primaryColor = readString(FIELDS[2]),
        secondaryColor = readString(FIELDS[3]),
        tertiaryColor = readString(FIELDS[4]),
        primaryFont = readString(FIELDS[5]),
        secondaryFont = readString(FIELDS[6]),
        tertiaryFont = readString(FIELDS[7]),
        isFramed = readBoolean(FIELDS[8]),
        transition = readString(FIELDS[9])
      )
    }
  }
}
