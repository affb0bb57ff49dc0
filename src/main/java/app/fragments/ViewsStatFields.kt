package app.fragments

import app.input.DigestFrequency
import b.e.a.i.w.p
import com.apollographql.apollo.api.ResponseField

/**
 * Only __typename is required; at, unit and views may each be null.
 */
data class ViewsStatFields(
  val __typename: String,
  val at: String?,
  val unit: DigestFrequency?,
  val views: Int?
) {

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.i(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.i(
        responseName = "at",
        fieldName = "at",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.d(
        responseName = "unit",
        fieldName = "unit",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.f(
        responseName = "views",
        fieldName = "views",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * A null unit stays null and skips safeValueOf. Any other string goes through safeValueOf to
     * become a DigestFrequency.
     */
    operator fun invoke(reader: p): ViewsStatFields = reader.run {
      ViewsStatFields(
        __typename = g(FIELDS[0])!!,
        at = g(FIELDS[1]),
        unit = g(FIELDS[2])?.let { DigestFrequency.Companion.safeValueOf(it) },
        views = d(FIELDS[3])
      )
    }
  }
}
