package app.fragments

import b.e.a.i.w.p
import com.apollographql.apollo.api.ResponseField

/**
 * Only __typename is required. Every theme value, isFramed included, may be null, so a theme with
 * nothing set still parses.
 */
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
     * invoke reads these by index, from __typename at 0 through transition at 9. Keep this order,
     * or each read picks up the wrong field.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.i(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.i(
        responseName = "style",
        fieldName = "style",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "primaryColor",
        fieldName = "primaryColor",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "secondaryColor",
        fieldName = "secondaryColor",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "tertiaryColor",
        fieldName = "tertiaryColor",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "primaryFont",
        fieldName = "primaryFont",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "secondaryFont",
        fieldName = "secondaryFont",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "tertiaryFont",
        fieldName = "tertiaryFont",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.a(
        responseName = "isFramed",
        fieldName = "isFramed",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "transition",
        fieldName = "transition",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * The !! on __typename throws NullPointerException if it is null. The other nine values are
     * assigned without a null check, so a null stays null.
     */
    operator fun invoke(reader: p): ThemeFields = reader.run {
      // isFramed at index 8 is the one Boolean; the others are strings.
      ThemeFields(
        __typename = g(FIELDS[0])!!,
        style = g(FIELDS[1]),
        primaryColor = g(FIELDS[2]),
        secondaryColor = g(FIELDS[3]),
        tertiaryColor = g(FIELDS[4]),
        primaryFont = g(FIELDS[5]),
        secondaryFont = g(FIELDS[6]),
        tertiaryFont = g(FIELDS[7]),
        isFramed = e(FIELDS[8]),
        transition = g(FIELDS[9])
      )
    }
  }
}
